/*
 * Negative button of the adapter's delete dialog: it only dismisses the dialog and leaves the list
 * unchanged.
 */
package com.jalvomex.photovideos.adapter;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final StudioVideoAdapter adapter;

    DeleteCancelListener(StudioVideoAdapter studioVideoAdapter) {
        this.adapter = studioVideoAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
