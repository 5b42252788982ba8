package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

class StudioSortNameDescendingListener implements MenuItem.OnMenuItemClickListener {
    final StudioActivity activity;

    StudioSortNameDescendingListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        // Sort option 1, handled by the same method as the name ascending and date ascending listeners.
        this.activity.applySortOrder(1, menuItem);
        return true;
    }
}
