package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;

import com.jalvomex.photovideos.MyApplication;

/**
 * "Go back" in the exit dialog: stops rendering the frames and leaves the preview.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;

    ExitConfirmListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApplication.cancelled = true;
        activity.finish();
    }
}
