package com.jalvomex.photovideos.util;

import android.app.Activity;

/**
 * Stand-in for the app's interstitial ad helper (an ad service, not rebuilt): no ad is ever
 * loaded, so isLoaded() is false and show() has nothing to show.
 */
public class InterstitialAdHelper {

    public InterstitialAdHelper(Activity activity) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
