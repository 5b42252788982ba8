/*
 * A Runnable that, when run, sets the crop icon of its CropRotateFragment to the ic_edit_crop
 * drawable.
 */
package com.jalvomex.photovideos.editor;

import com.jalvomex.photovideos.R;

class CropIconUpdater implements Runnable {
    final CropRotateFragment owner;

    CropIconUpdater(CropRotateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.cropIcon.setImageResource(R.drawable.ic_edit_crop);
    }
}
