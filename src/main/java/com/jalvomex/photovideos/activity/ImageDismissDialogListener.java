/*
 * Dialog button handler that just dismisses the dialog it was pressed in; the stored activity
 * reference plays no part in the click.
 */
package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;

class ImageDismissDialogListener implements DialogInterface.OnClickListener {
    final EditImageActivity activity;

    ImageDismissDialogListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
