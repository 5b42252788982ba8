package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's PlaybackParameters as the player screen names it (shrunk name B):
 * the playback speed.
 */
public class B {
    final float speed;

    public B(float speed) {
        this.speed = speed;
    }
}
