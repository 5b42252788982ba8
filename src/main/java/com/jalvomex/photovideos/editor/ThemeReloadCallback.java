/*
 * Runs a ThemeApplyRunnable 500 ms after being notified, on the Looper of the thread that calls
 * onThemeChangeReady.
 */
package com.jalvomex.photovideos.editor;

import android.os.Handler;

class ThemeReloadCallback implements ThemeFragment.ThemeChangeCallback {
    final ThemeChangeReceiver owner;

    ThemeReloadCallback(ThemeChangeReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onThemeChangeReady() {
        new Handler().postDelayed(new ThemeApplyRunnable(this), 500);
    }
}
