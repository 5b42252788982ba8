package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request: an empty request; the stand-in AdView
 * loads nothing with it.
 */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
