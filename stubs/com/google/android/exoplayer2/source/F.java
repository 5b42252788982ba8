package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.h.w;

/**
 * Stand-in for ExoPlayer's ExtractorMediaSource (shrunk name F): the uri of the file to play.
 */
public class F {
    public final Uri uri;

    F(Uri uri) {
        this.uri = uri;
    }

    /** ExtractorMediaSource.Factory */
    public static class c_2 {
        public c_2(w dataSourceFactory) {
        }

        /** createMediaSource */
        public F a(Uri uri) {
            return new F(uri);
        }
    }
}
