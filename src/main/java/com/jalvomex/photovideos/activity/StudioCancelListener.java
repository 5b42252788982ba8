/*
 * Negative button of the delete-one dialog: it only dismisses the dialog, so the video and the
 * list stay as they were.
 */
package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;

/**
 * Cancel of the delete-one dialog: only dismisses it.
 */
class StudioCancelListener implements DialogInterface.OnClickListener {
    final StudioActivity activity;

    StudioCancelListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
