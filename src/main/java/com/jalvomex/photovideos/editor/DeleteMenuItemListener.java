/*
 * Turns the toolbar's delete item into a delete request to the host activity.
 */
package com.jalvomex.photovideos.editor;

import android.view.MenuItem;

class DeleteMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final ImageAlbumFragment owner;

    DeleteMenuItemListener(ImageAlbumFragment imageAlbumFragment) {
        this.owner = imageAlbumFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (owner.listener != null) owner.listener.onDeleteRequested();
        // Returning false leaves the click unconsumed.
        return false;
    }
}
