package com.jalvomex.photovideos.adapter;

import android.view.View;

import com.jalvomex.photovideos.data.ImageItem;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final String folder;
    final ImageItem firstImage;
    final int position;

    AlbumClickListener(AlbumAdapter albumAdapter, String str, ImageItem imageItem, int i) {
        this.adapter = albumAdapter;
        this.folder = str;
        this.firstImage = imageItem;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.app.setSelectedFolder(this.folder);
        if (adapter.listener != null) {
            adapter.listener.onAlbumSelected(this.folder);
        }
        adapter.selectedPosition = this.position;
        adapter.notifyDataSetChanged();
    }
}
