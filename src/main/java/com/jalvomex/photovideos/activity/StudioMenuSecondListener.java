package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

class StudioMenuSecondListener implements MenuItem.OnMenuItemClickListener {
    final StudioActivity activity;

    StudioMenuSecondListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        // Sort option 1, handled by the same method as the First and Third listeners.
        this.activity.applySortOrder(1, menuItem);
        return true;
    }
}
