/*
 * Starts the StudioActivity's action mode when the delete item is tapped and the video list is
 * non-empty; every click is reported as handled.
 */
package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

import com.jalvomex.photovideos.R;

class MenuDeleteListener implements MenuItem.OnMenuItemClickListener {
    final StudioActivity activity;

    MenuDeleteListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.item_delete && this.activity.videos.size() != 0) {
            this.activity.startActionMode();
        }
        return true;
    }
}
