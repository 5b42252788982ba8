/*
 * Native ad listener for ProgressActivity that shows the ad container when an ad loads and sets it
 * GONE on failure, so a failed ad takes no space; a null container is skipped.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;

import com.dallavan.core.NativeAd;

class ProgressVisibilityListener implements NativeAd.AdListener {

    final ProgressActivity activity;

    ProgressVisibilityListener(ProgressActivity progressActivity) {
        activity = progressActivity;
    }

    @Override
    public void onAdLoaded() {
        if (this.activity.adContainer != null) {
            this.activity.adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        if (this.activity.adContainer != null) {
            this.activity.adContainer.setVisibility(View.GONE);
        }
    }
}
