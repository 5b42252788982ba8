/*
 * A Runnable that, when run, sets the vertical flip icon of its CropRotateFragment to
 * ic_edit_flip2.
 */
package com.jalvomex.photovideos.editor;

import com.jalvomex.photovideos.R;

class FlipVerticalIconUpdater implements Runnable {
    final CropRotateFragment owner;

    FlipVerticalIconUpdater(CropRotateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.flipVerticalIcon.setImageResource(R.drawable.ic_edit_flip2);
    }
}
