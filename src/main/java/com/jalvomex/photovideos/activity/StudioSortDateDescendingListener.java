/*
 * Sort menu listener that switches the studio list to order 3, newest first, through the same
 * applySortOrder call the other sort options use.
 */
package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

class StudioSortDateDescendingListener implements MenuItem.OnMenuItemClickListener {
    final StudioActivity activity;

    StudioSortDateDescendingListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        // Sort option 3: date descending, newest first.
        this.activity.applySortOrder(3, menuItem);
        return true;
    }
}
