package com.jalvomex.photovideos.activity;

import android.view.View;

/**
 * The toolbar's back arrow: asks before leaving, like the back key.
 */
class NavigationClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    NavigationClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
