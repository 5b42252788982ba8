package com.jalvomex.photovideos.editor;

import com.jalvomex.photovideos.R;

/**
 * Sets the rotate-left button back to ic_edit_rotate1. View calls need the UI thread.
 */
class Rotate1IconUpdater implements Runnable {
    final CropRotateFragment owner;

    Rotate1IconUpdater(CropRotateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.rotateLeftIcon.setImageResource(R.drawable.ic_edit_rotate1);
    }
}
