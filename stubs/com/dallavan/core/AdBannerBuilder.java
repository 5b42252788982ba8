package com.dallavan.core;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the house ad library's banner loader: it loads no banner and leaves the container
 * empty.
 */
public class AdBannerBuilder {

    public AdBannerBuilder(Activity activity, FrameLayout container) {
    }

    public AdBannerBuilder setAdSize(AdSize size) {
        return this;
    }

    public AdBannerBuilder setAdUnitId(String adUnitId) {
        return this;
    }

    public void load() {
    }
}
