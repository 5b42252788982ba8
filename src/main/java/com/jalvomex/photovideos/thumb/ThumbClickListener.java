package com.jalvomex.photovideos.thumb;

import android.view.View;

/**
 * Reports a tap as the asset path at the bound position, read from ThumbnailAdapter's paths when
 * the click happens, to its OnThumbClickListener if one is set.
 */
class ThumbClickListener implements View.OnClickListener {
    final ThumbnailAdapter adapter;
    final int position;

    ThumbClickListener(ThumbnailAdapter thumbnailAdapter, int position) {
        this.adapter = thumbnailAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onThumbClick(this.adapter.paths.get(this.position));
        }
    }
}
