package com.jalvomex.photovideos.activity;

import android.view.View;

import com.dallavan.core.NativeAd;

/**
 * Shows the home screen's ad container once a native ad loads, and removes it from layout with
 * GONE when loading fails.
 */
class NativeAdListener implements NativeAd.AdListener {

    final MainActivity activity;

    NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.nativeAdHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(int errorCode) {
        activity.nativeAdHolder.setVisibility(View.GONE);
    }
}
