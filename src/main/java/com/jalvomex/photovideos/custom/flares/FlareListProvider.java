package com.jalvomex.photovideos.custom.flares;

import android.app.Activity;

import com.jalvomex.photovideos.util.AppSettings;

/**
 * The flares of AppSettings.FLARE_ITEMS, in the same order as the flare list shows them.
 */
public class FlareListProvider {

    public FlareListProvider(Activity activity) {
    }

    public int getCount() {
        return AppSettings.FLARE_ITEMS.size();
    }

    public Flare getFlare(int position) {
        return new FlareGroup(AppSettings.FLARE_ITEMS.get(position));
    }
}
