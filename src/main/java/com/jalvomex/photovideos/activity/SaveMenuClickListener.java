/*
 * Hands the tap to showSaveDialog and returns true, telling the menu the click was consumed.
 */
package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

/**
 * The toolbar's Save item: opens the save dialog.
 */
class SaveMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final PreviewActivity activity;

    SaveMenuClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.showSaveDialog();
        return true;
    }
}
