/*
 * Once the media player is prepared it starts playing and jumps to the range bar's selected start,
 * e.g. a 15000 ms minimum begins playback there.
 */
package com.jalvomex.photovideos.activity;

import android.media.MediaPlayer;

class SongPreparedListener implements MediaPlayer.OnPreparedListener {
    final SongEditActivity activity;

    SongPreparedListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.seekTo(((Integer) activity.rangeSeekBar.getSelectedMinValue()).intValue());
    }
}
