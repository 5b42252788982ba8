/*
 * A Runnable that, when run, sets the rotate-left icon of its CropRotateFragment to
 * ic_edit_rotate1.
 */
package com.jalvomex.photovideos.editor;

import com.jalvomex.photovideos.R;

class RotateLeftIconUpdater implements Runnable {
    final CropRotateFragment owner;

    RotateLeftIconUpdater(CropRotateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.rotateLeftIcon.setImageResource(R.drawable.ic_edit_rotate1);
    }
}
