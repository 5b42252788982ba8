/*
 * Loops the preview's song by hand: at its end the song rewinds to 0 and restarts, unless the
 * slideshow player is paused, which leaves it stopped.
 */
package com.jalvomex.photovideos.activity;

import android.media.MediaPlayer;

/**
 * Starts the song again while the slideshow plays.
 */
class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final PreviewActivity activity;

    MusicCompletionListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!activity.slideshowPlayer.isPaused()) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }
}
