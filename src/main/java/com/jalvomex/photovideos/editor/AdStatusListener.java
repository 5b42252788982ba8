package com.jalvomex.photovideos.editor;

import android.util.Log;
import android.view.View;

/**
 * Toggles owner.adView: onAdFailedToLoad() hides it and logs "failed", and onAdLoaded() shows it and logs "onAdLoaded".
 */
class AdStatusListener extends com.google.android.gms.ads.AdListener {
    final CropRotateFragment owner;

    AdStatusListener(CropRotateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("xxxx", "failed");
        this.owner.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("xxxx", "onAdLoaded");
        this.owner.adView.setVisibility(View.VISIBLE);
    }
}
