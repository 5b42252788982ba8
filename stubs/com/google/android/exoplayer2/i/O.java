package com.google.android.exoplayer2.i;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for ExoPlayer's Util (shrunk name i.O): the user agent string.
 */
public class O {
    /** getUserAgent */
    public static String c(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
