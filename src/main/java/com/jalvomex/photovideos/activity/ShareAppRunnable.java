package com.jalvomex.photovideos.activity;

import com.jalvomex.photovideos.R;

/**
 * Shares the app (its name and store address) from the home screen.
 */
class ShareAppRunnable implements Runnable {
    final MainActivity activity;

    ShareAppRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareApp(activity, activity.getString(R.string.app_name));
    }
}
