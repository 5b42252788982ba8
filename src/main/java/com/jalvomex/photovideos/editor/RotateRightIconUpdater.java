/*
 * A Runnable that, when run, sets the rotate-right icon of its CropRotateFragment to
 * ic_edit_rotate2.
 */
package com.jalvomex.photovideos.editor;

import com.jalvomex.photovideos.R;

class RotateRightIconUpdater implements Runnable {
    final CropRotateFragment owner;

    RotateRightIconUpdater(CropRotateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.rotateRightIcon.setImageResource(R.drawable.ic_edit_rotate2);
    }
}
