/*
 * Reacts to VideoPlayActivity's ExoPlayer events; only errors and the end of playback do anything,
 * and the other callbacks are empty. On an error it pops the fragment back stack and shows a
 * not-supported toast. At the end it rewinds, pauses, resets the progress bar and play icon, and
 * notifies the activity.
 */
package com.jalvomex.photovideos.activity;

import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.Logger;

class VideoPlayerEventListener implements Player.EventListener {

    final VideoPlayActivity activity;

    VideoPlayerEventListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // If popBackStack throws, the catch prints the stack trace and the toast is not shown.
        try {
            this.activity.getFragmentManager().popBackStack();
            Toast.makeText(this.activity, this.activity.getString(R.string.not_support_this_file), Toast.LENGTH_SHORT).show();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean value) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Every state change is logged, but only state 4, Player.STATE_ENDED, changes anything.
        String prefix = "xxx state: " ;
        Logger.log(prefix + playbackState);
        // playback reached the end: rewind and pause
        if(playbackState == 4) {
            this.activity.playing = false;
            this.activity.progressBar.setProgress(0);
            this.activity.player.seekTo(0L);
            this.activity.player.setPlayWhenReady(false);
            this.activity.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            // Called last, after position, bar and icon are reset, so the activity's hook sees a
            // rewound, paused player.
            this.activity.onPlaybackCompleted();
        }
    }

    @Override
    public void onSeekProcessed() {
        
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }
}
