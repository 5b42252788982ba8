package com.jalvomex.photovideos.activity;

import android.support.v7.app.AppCompatActivity;

import com.dallavan.core.AdHelper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True between onStop and the next onResume, and no ads show then.
     */
    private boolean stopped = false;

    /**
     * If showNow is false, the ad shows only when the current millisecond count is even.
     */
    public void showInterstitialAd(boolean showNow) {
        if (!this.stopped) {
            if (showNow) {
                AdHelper.showInterstitialAd();
            } else if (System.currentTimeMillis() % 2 == 0) {
                // Otherwise show it only about half of the time.
                AdHelper.showInterstitialAd();
            }
        }
    }

    /** An inactive activity (another screen of the app is opening over it) shows no ads. */
    public void setActive(boolean active) {
        this.stopped = !active;
    }

    protected void onResume() {
        super.onResume();
        this.stopped = false;
    }

    protected void onStop() {
        super.onStop();
        this.stopped = true;
    }
}
