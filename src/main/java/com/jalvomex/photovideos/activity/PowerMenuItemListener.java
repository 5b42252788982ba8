package com.jalvomex.photovideos.activity;

import com.skydoves.powermenu.OnMenuItemClickListener;

/**
 * Applies a choice from PreviewActivity's resolution power menu: the chosen index goes into
 * frameStep, its label into resolutionText, and the menu closes.
 */
class PowerMenuItemListener implements OnMenuItemClickListener<String> {
    final PreviewActivity activity;

    PowerMenuItemListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onItemClick(int position, String item) {
        this.activity.frameStep = position;
        this.activity.resolutionText.setText(item);
        this.activity.resolutionMenu.dismiss();
    }
}
