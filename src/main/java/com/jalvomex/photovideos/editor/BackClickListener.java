/*
 * Handles the album toolbar's back arrow by popping the top back stack entry, returning to the
 * previous screen.
 */
package com.jalvomex.photovideos.editor;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ImageAlbumFragment owner;

    BackClickListener(ImageAlbumFragment imageAlbumFragment) {
        this.owner = imageAlbumFragment;
    }

    @Override
    public void onClick(View v) {
        owner.getFragmentManager().popBackStack();
    }
}
