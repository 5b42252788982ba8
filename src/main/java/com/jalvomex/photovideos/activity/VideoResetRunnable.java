/*
 * Hides VideoPlayActivity's controls: clears controlsVisible, hides the play button and time view
 * with ViewAnimationUtils, and shows the progress bar in their place.
 */
package com.jalvomex.photovideos.activity;

import com.jalvomex.photovideos.util.ViewAnimationUtils;

class VideoResetRunnable implements Runnable {

    final VideoPlayActivity activity;

    VideoResetRunnable(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void run() {
        this.activity.controlsVisible = false;
        ViewAnimationUtils.hide(this.activity.playButton);
        ViewAnimationUtils.hide(this.activity.timeView);
        ViewAnimationUtils.show(this.activity.progressBar);
    }
}
