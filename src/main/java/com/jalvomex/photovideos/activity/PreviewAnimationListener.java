/*
 * Animation listener tied to a PreviewActivity slideshow player. When the animation starts, it
 * makes the activity's play/pause view visible; end and repeat do nothing, so the view stays
 * visible afterwards.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;
import android.view.animation.Animation;

class PreviewAnimationListener implements Animation.AnimationListener {

    final PreviewActivity.SlideshowPlayer player;

    PreviewAnimationListener(PreviewActivity.SlideshowPlayer slideshowPlayer) {
        this.player = slideshowPlayer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.player.activity.playPauseView.setVisibility(View.VISIBLE);
    }
}
