package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener: onAdFailedToLoad(int) is "failed to load"
 * with an error code, onAdLoaded() is "loaded". Both do nothing here.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
