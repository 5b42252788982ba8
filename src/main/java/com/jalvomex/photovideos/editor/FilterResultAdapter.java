/*
 * Forwards a finished filter task's bitmap to ImageEditActivity.onFilteredBitmap, so filter
 * results reach the activity through that one method.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.Bitmap;

import dallavan.com.lib_filter.filter.FilterTask;

class FilterResultAdapter implements FilterTask.OnFilterListener {

    FilterResultAdapter(ImageEditActivity imageEditActivity) {
        owner = imageEditActivity;
    }

    final ImageEditActivity owner;

    @Override
    public void onFilterDone(Bitmap bitmap) {
        owner.onFilteredBitmap(bitmap);
    }
}
