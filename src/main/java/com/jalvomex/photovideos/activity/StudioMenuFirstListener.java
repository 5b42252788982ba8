package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

class StudioMenuFirstListener implements MenuItem.OnMenuItemClickListener {
    final StudioActivity activity;

    StudioMenuFirstListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        // Sort option 0. The Second and Third listeners pass 1 and 2.
        this.activity.applySortOrder(0, menuItem);
        return true;
    }
}
