package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Stand-in for ExoPlayer's ExoPlayerFactory (shrunk name l): makes the stand-in player.
 */
public class l {
    /** newSimpleInstance */
    public static N a(Context context, DefaultTrackSelector trackSelector) {
        return new N(context);
    }
}
