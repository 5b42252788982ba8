package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;

/**
 * Positive button of the stop dialog; calls stopCreation(false) on the owning ProgressActivity.
 */
class ProgressCancelListener implements DialogInterface.OnClickListener {

    final ProgressStopClickListener stopClickListener;

    ProgressCancelListener(ProgressStopClickListener listener) {
        stopClickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.stopClickListener.activity.stopCreation(false);
    }
}
