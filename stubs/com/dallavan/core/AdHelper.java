package com.dallavan.core;

/**
 * Stand-in for the house ad library's full-screen ad helper: no ad is ever loaded, so there is
 * nothing to show or release.
 */
public final class AdHelper {

    private AdHelper() {
    }

    public static void showFullAd() {
    }

    public static void showInterstitialAd() {
    }

    public static void destroy() {
    }
}
