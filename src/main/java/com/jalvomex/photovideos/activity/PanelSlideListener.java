/*
 * Rotates the activity's arrow view when the sliding panel changes state. The arrow is turned to
 * 180 degrees when the panel is collapsed or anchored, and to 0 for any other state. Slide offsets
 * are ignored.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.jalvomex.photovideos.util.Logger;

class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    @Override
    public void onPanelSlide(View view, float v) {

    }

    PanelSlideListener(SelectImageActivity selectImageActivity) {
        this.activity = selectImageActivity;
    }

    @Override
    public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        Logger.log("xxx state : " + newState);
        // Expanded, hidden, dragging or any other state lands here and resets the rotation to 0.
        if (newState != SlidingUpPanelLayout.PanelState.COLLAPSED && newState != SlidingUpPanelLayout.PanelState.ANCHORED) {
            this.activity.arrowView.setRotation(0.0f);
        } else {
            this.activity.arrowView.setRotation(180.0f);
        }
    }

    final SelectImageActivity activity;
}
