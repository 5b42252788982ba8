/*
 * Menu-click handler that calls the edit activity's onDone with false and returns true, so the
 * click counts as consumed.
 */
package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

class ImageMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final EditImageActivity activity;

    ImageMenuItemListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.onDone(false);
        return true;
    }
}
