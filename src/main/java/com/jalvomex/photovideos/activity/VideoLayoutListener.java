/*
 * Switches VideoPlayActivity's player between fitting height and fitting width when the player
 * view reports a layout mode change, resizing the wrapper view to match. Fit height makes the
 * wrapper MATCH_PARENT (-1) tall and WRAP_CONTENT (-2) wide, and fit width swaps the two. The same
 * LayoutParams object is changed in place and reapplied, and the method always returns true.
 */
package com.jalvomex.photovideos.activity;

import android.support.constraint.ConstraintLayout;

import com.jalvomex.photovideos.custom.player.GPUPlayerView;
import com.jalvomex.photovideos.custom.player.MovieWrapperView;
import com.jalvomex.photovideos.custom.player.PlayerScaleType;

class VideoLayoutListener implements GPUPlayerView.LayoutModeListener {

    final VideoPlayActivity activity;
    final ConstraintLayout.LayoutParams layoutParams;
    final MovieWrapperView movieView;

    VideoLayoutListener(VideoPlayActivity videoPlayActivity, ConstraintLayout.LayoutParams params, MovieWrapperView view) {
        activity = videoPlayActivity;
        layoutParams = params;
        movieView = view;
    }

    @Override
    public boolean onLayoutModeChanged(boolean fitHeight) {
        if (fitHeight) {
            this.activity.playerView.setPlayerScaleType(PlayerScaleType.RESIZE_FIT_HEIGHT);
            this.layoutParams.height = -1;
            this.layoutParams.width = -2;
            this.movieView.setLayoutParams(this.layoutParams);
            this.movieView.requestLayout();
        }
        else {
            this.activity.playerView.setPlayerScaleType(PlayerScaleType.RESIZE_FIT_WIDTH);
            this.layoutParams.height = -2;
            this.layoutParams.width = -1;
            this.movieView.setLayoutParams(this.layoutParams);
            this.movieView.requestLayout();
        }

        return true;
    }
}
