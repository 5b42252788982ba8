package com.jalvomex.photovideos.activity;

import android.view.View;

/**
 * The toolbar's back arrow acts like the Back key.
 */
class StudioNavigationListener implements View.OnClickListener {
    final StudioActivity activity;

    StudioNavigationListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
