/*
 * A Runnable that, when run, sets the horizontal flip icon of its CropRotateFragment to
 * ic_edit_flip1.
 */
package com.jalvomex.photovideos.editor;

import com.jalvomex.photovideos.R;

class FlipHorizontalIconUpdater implements Runnable {
    final CropRotateFragment owner;

    FlipHorizontalIconUpdater(CropRotateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.flipHorizontalIcon.setImageResource(R.drawable.ic_edit_flip1);
    }
}
