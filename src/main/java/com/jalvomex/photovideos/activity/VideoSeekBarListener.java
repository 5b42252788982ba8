/*
 * Tracks user drags on VideoPlayActivity's seek bar. isSeeking stays true during a drag so
 * VideoTimeUpdateRunnable stops moving the thumb. On release the player seeks to the bar's
 * progress in milliseconds, unless no player exists.
 */
package com.jalvomex.photovideos.activity;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayActivity activity;

    VideoSeekBarListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.isSeeking = false;
        if (this.activity.player == null) {
            return;
        }
        this.activity.player.seekTo((long)seekBar.getProgress());
    }
}
