package com.jalvomex.photovideos.editor;

import android.util.Log;
import android.view.View;

/**
 * Toggles owner.adView: a() hides it and logs "failed", and e() shows it and logs "onAdLoaded".
 */
class AdStatusListener extends com.google.android.gms.ads.a_2 {
    final CropRotateFragment owner;

    AdStatusListener(CropRotateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(int i) {
        super.a(i);
        Log.e("xxxx", "failed");
        this.owner.adView.setVisibility(View.GONE);
    }

    @Override
    public void e() {
        super.e();
        Log.e("xxxx", "onAdLoaded");
        this.owner.adView.setVisibility(View.VISIBLE);
    }
}
