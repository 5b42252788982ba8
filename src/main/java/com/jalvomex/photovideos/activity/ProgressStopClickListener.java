/*
 * Stop button handler on the progress screen that asks for confirmation in an alert dialog. Yes
 * goes to ProgressCancelListener, which stops creation with flag false; No has no listener, so the
 * dialog just closes.
 */
package com.jalvomex.photovideos.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.jalvomex.photovideos.R;

class ProgressStopClickListener implements View.OnClickListener {

    final ProgressActivity activity;

    ProgressStopClickListener(ProgressActivity progressActivity) {
        activity = progressActivity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.are_you_sure)
                .setPositiveButton(this.activity.getString(R.string.yes), new ProgressCancelListener(this))
                .setNegativeButton(this.activity.getString(R.string.no), null).create().show();
    }
}
