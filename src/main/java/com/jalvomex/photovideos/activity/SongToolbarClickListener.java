/*
 * Click handler that calls setMenuItemsVisible with false for the toolbar's menu and stored item.
 * It is the counterpart of the close listener, which passes true when the search view closes.
 */
package com.jalvomex.photovideos.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.jalvomex.photovideos.util.Logger;

class SongToolbarClickListener implements View.OnClickListener {
    final SongEditActivity activity;
    final Toolbar toolbar;
    final MenuItem menuItem;

    SongToolbarClickListener(SongEditActivity activity, Toolbar toolbar, MenuItem menuItem) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View arg0) {
        activity.setMenuItemsVisible(toolbar.getMenu(), menuItem, false);
        Logger.log("xxx 1111122222 onClose");
    }
}
