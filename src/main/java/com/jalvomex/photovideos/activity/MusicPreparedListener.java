package com.jalvomex.photovideos.activity;

import android.media.MediaPlayer;

/**
 * Marks the preview's music ready, so playback seeks and starts it.
 */
class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final PreviewActivity activity;

    MusicPreparedListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.isMusicReady = true;
    }
}
