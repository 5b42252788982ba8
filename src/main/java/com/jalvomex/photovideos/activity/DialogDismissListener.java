/*
 * Dialog button listener for VideoPlayActivity that only dismisses the dialog; onClick never reads
 * the stored activity.
 */
package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final VideoPlayActivity activity;

    DialogDismissListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
