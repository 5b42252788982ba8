package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;

/**
 * Cancel of the delete-selected dialog: only dismisses it, the selection stays.
 */
class StudioDeleteCancelListener implements DialogInterface.OnClickListener {
    final StudioActivity activity;

    StudioDeleteCancelListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
