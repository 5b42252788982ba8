/*
 * Implements MainCallback so that onExit finishes the main activity.
 */
package com.jalvomex.photovideos.activity;

import com.dallavan.core.MainCallback;

class MainExitCallback implements MainCallback {
    final MainActivity activity;

    MainExitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
