/*
 * Dialog button handler that only dismisses the dialog; no state on the edit screen changes.
 */
package com.jalvomex.photovideos.editor;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ThugLifeEditFragment owner;

    DismissClickListener(ThugLifeEditFragment thugLifeEditFragment) {
        this.owner = thugLifeEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
