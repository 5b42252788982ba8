package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's PlaybackParameters: the playback speed, also the type of a listener
 * method the stand-in player never calls.
 */
public class PlaybackParameters {
    final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
