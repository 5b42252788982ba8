/*
 * Media-player completion handler that resets the song screen: the play button shows the play icon
 * again and playState is set to STATE_STOPPED.
 */
package com.jalvomex.photovideos.activity;

import android.media.MediaPlayer;

import com.jalvomex.photovideos.R;

class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    final SongEditActivity activity;

    SongCompletionListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        activity.playState = activity.STATE_STOPPED;
    }
}
