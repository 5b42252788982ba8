/*
 * Receives a filtered bitmap from the filter library and hands it to the owning AdjustFragment's
 * listener. It then pops the activity's back stack so the adjust screen closes. When no listener
 * is set, it only logs.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.Bitmap;

import com.jalvomex.photovideos.util.Logger;

import dallavan.com.lib_filter.filter.callback.FilterCallback;

class EditorFilterCallback implements FilterCallback {
    final AdjustFragment owner;

    EditorFilterCallback(AdjustFragment adjustfragment) {
        owner = adjustfragment;
    }

    @Override
    public void onFilterApplied(Bitmap bitmap) {
        Logger.log("aaaa", "filter");
        if (owner.listener != null) {
            Logger.log("aaaa", "back");
            owner.listener.onImageReady(bitmap);
            // The pop runs only after the listener has the bitmap, so the screen closes with the
            // result already delivered.
            owner.getActivity().getSupportFragmentManager().popBackStack();
        }
        else {
            Logger.log("aaaa", "xxzzz");
        }
    }
}
