/*
 * Ties a slideshow animation to the PreviewActivity that owns the SlideshowPlayer: while the
 * animation runs, the play/pause view is visible and isSaving is false, and both flip back when it
 * ends.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;
import android.view.animation.Animation;

class AnimationVisibilityListener implements Animation.AnimationListener {
    final PreviewActivity.SlideshowPlayer owner;

    public void onAnimationRepeat(Animation animation) {
    }

    AnimationVisibilityListener(PreviewActivity.SlideshowPlayer slideshowPlayer) {
        this.owner = slideshowPlayer;
    }

    public void onAnimationStart(Animation animation) {
        this.owner.activity.playPauseView.setVisibility(View.VISIBLE);
        this.owner.activity.isSaving = false;
    }

    public void onAnimationEnd(Animation animation) {
        this.owner.activity.playPauseView.setVisibility(View.INVISIBLE);
        this.owner.activity.isSaving = true;
    }
}
