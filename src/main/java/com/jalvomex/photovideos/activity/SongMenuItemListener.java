/*
 * Menu-click handler that opens the song file picker and returns false, leaving the click
 * unconsumed so the normal menu handling still runs.
 */
package com.jalvomex.photovideos.activity;

import android.view.MenuItem;

class SongMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final SongEditActivity activity;

    SongMenuItemListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.openFilePicker();
        return false;
    }
}
