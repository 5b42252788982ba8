package com.google.android.exoplayer2.h;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (shrunk name h.w): the stand-in player reads
 * the file itself.
 */
public class w {
    public w(Context context, String userAgent, u bandwidthMeter) {
    }
}
