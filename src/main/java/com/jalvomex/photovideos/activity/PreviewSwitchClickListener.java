package com.jalvomex.photovideos.activity;

import android.view.View;

/**
 * Opens PreviewActivity's resolution menu as a dropdown anchored to the view given at
 * construction, not the clicked one; clicks while it is showing do nothing.
 */
class PreviewSwitchClickListener implements View.OnClickListener {
    final PreviewActivity activity;
    final View view;

    PreviewSwitchClickListener(PreviewActivity previewActivity, View view) {
        this.activity = previewActivity;
        this.view = view;
    }

    public void onClick(View view) {
        if (!this.activity.resolutionMenu.isShowing()) {
            this.activity.resolutionMenu.showAsDropDown(this.view);
        }
    }
}
