package com.jalvomex.photovideos.activity;

import com.jalvomex.photovideos.util.AudioUtils;

/**
 * Refreshes the time label, seek bar and progress bar once a second.
 */
class VideoTimeUpdateRunnable implements Runnable {

    final VideoPlayActivity activity;

    VideoTimeUpdateRunnable(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void run() {
        if (this.activity.player != null) {
            this.activity.startTimeView.setText(AudioUtils.formatDuration(this.activity.player.getCurrentPosition()));
            // Positions and duration are milliseconds cast to int; the max is reset on every tick.
            // A thumb the user holds is left where it is.
            this.activity.seekBar.setMax(((int)this.activity.player.getDuration()));
            if (!this.activity.isSeeking) {
                this.activity.seekBar.setProgress(((int)this.activity.player.getCurrentPosition()));
            }
            this.activity.progressBar.setProgress(((int)this.activity.player.getCurrentPosition()));
        }

        // Reposts itself even while player is null, so the loop keeps running until removed from
        // progressHandler.
        this.activity.progressHandler.postDelayed(((Runnable)this), 1000);
    }
}
