/*
 * Dialog button handler that only closes the dialog, leaving the edit screen exactly as it was.
 */
package com.jalvomex.photovideos.editor;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ThugLifeEditFragment owner;

    CancelClickListener(ThugLifeEditFragment thugLifeEditFragment) {
        this.owner = thugLifeEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
