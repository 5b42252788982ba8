/*
 * Sort menu listener that switches the studio list to order 2, date ascending (oldest first),
 * through applySortOrder with the clicked item.
 */
package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

class StudioSortDateAscendingListener implements MenuItem.OnMenuItemClickListener {
    final StudioActivity activity;

    StudioSortDateAscendingListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        // Sort option 2. Returning true marks the click as handled.
        this.activity.applySortOrder(2, menuItem);
        return true;
    }
}
