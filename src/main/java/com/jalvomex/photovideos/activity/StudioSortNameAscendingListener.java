package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

class StudioSortNameAscendingListener implements MenuItem.OnMenuItemClickListener {
    final StudioActivity activity;

    StudioSortNameAscendingListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        // Sort option 0. The name descending and date ascending listeners pass 1 and 2.
        this.activity.applySortOrder(0, menuItem);
        return true;
    }
}
