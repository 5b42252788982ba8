/*
 * Dialog button handler that empties the back stack. Because popBackStack only queues a pop, the
 * count is read once and one pop is queued per entry.
 */
package com.jalvomex.photovideos.editor;

import android.content.DialogInterface;

class PopBackStackClickListener implements DialogInterface.OnClickListener {

    final ThugLifeEditFragment owner;

    PopBackStackClickListener(ThugLifeEditFragment thugLifeEditFragment) {
        this.owner = thugLifeEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int entryCount = owner.getFragmentManager().getBackStackEntryCount();
        if (entryCount > 0) {
            for (int j = 0; j < entryCount; j++) {
                owner.getFragmentManager().popBackStack();
            }
        }
    }
}
