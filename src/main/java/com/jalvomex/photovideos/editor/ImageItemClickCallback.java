/*
 * Forwards any tap in the album grid to the host's onImageSelected, passing neither the view nor
 * the tapped item.
 */
package com.jalvomex.photovideos.editor;

import android.view.View;

import com.jalvomex.photovideos.adapter.ItemClickListener;

class ImageItemClickCallback implements ItemClickListener<Object> {
    final ImageAlbumFragment owner;

    ImageItemClickCallback(ImageAlbumFragment imageAlbumFragment) {
        this.owner = imageAlbumFragment;
    }

    @Override
    public void onItemClick(View view, Object obj) {
        this.owner.listener.onImageSelected();
    }
}
