/*
 * When the song search view closes, the toolbar's menu items are made visible again through
 * setMenuItemsVisible with the stored item. Returning false lets the SearchView carry out its
 * default close behavior.
 */
package com.jalvomex.photovideos.activity;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jalvomex.photovideos.util.Logger;

class SongSearchCloseListener implements SearchView.OnCloseListener {
    final SongEditActivity activity;
    final Toolbar toolbar;
    final MenuItem menuItem;

    SongSearchCloseListener(SongEditActivity activity, Toolbar toolbar, MenuItem menuItem) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.menuItem = menuItem;
    }

    @Override
    public boolean onClose() {
        Logger.log("xxx 11111 onClose");
        activity.setMenuItemsVisible(toolbar.getMenu(), menuItem, true);
        return false;
    }
}
