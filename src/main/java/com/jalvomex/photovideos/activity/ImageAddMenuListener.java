/*
 * Menu-click handler that opens SelectImageActivity for a result with request code 100 and a
 * boolean extra set to true, then asks the edit activity to show an interstitial ad.
 */
package com.jalvomex.photovideos.activity;

import android.content.Intent;
import android.view.MenuItem;

class ImageAddMenuListener implements MenuItem.OnMenuItemClickListener {
    final EditImageActivity activity;

    ImageAddMenuListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        activity.startActivityForResult(new Intent(activity, SelectImageActivity.class).putExtra("android.intent.action.SEND", true), 100);
        activity.showInterstitialAd(false);
        return true;
    }
}
