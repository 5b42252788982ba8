/*
 * Handles a tap on an album tile: it makes the folder the application's selected folder, notifies
 * the adapter's listener and refreshes the list.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

import com.jalvomex.photovideos.data.ImageItem;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final String folder;
    final ImageItem firstImage;
    final int position;

    AlbumClickListener(AlbumAdapter albumAdapter, String folder, ImageItem firstImage, int position) {
        this.adapter = albumAdapter;
        this.folder = folder;
        this.firstImage = firstImage;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Stored first, so both the listener and the rebind below already see the new folder
        // through getSelectedFolder.
        adapter.app.setSelectedFolder(this.folder);
        if (adapter.listener != null) {
            adapter.listener.onAlbumSelected(this.folder);
        }
        adapter.selectedPosition = this.position;
        // A full refresh makes every tile re-evaluate its checkbox, which unchecks the previously
        // selected album.
        adapter.notifyDataSetChanged();
    }
}
