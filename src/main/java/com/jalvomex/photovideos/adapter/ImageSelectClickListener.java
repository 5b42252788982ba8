/*
 * Handles a tap on a folder image by running three checks in order, and adds the image to the
 * application's selection only when all of them pass. The thumbnail must be ready, the file at the
 * image's path must exist, and the selection list must be non-null with room left. A failed check
 * shows its own toast and stops there. On success the tapped cell is rebound to show its new
 * number, and the adapter's listener, if any, receives the image.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;
import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.util.AudioUtils;

import java.io.File;

class ImageSelectClickListener implements View.OnClickListener {
    final ImageFromFolderAdapter adapter;
    final ImageFromFolderAdapter.ImageViewHolder holder;
    final ImageItem image;
    final int position;

    ImageSelectClickListener(ImageFromFolderAdapter imageFromFolderAdapter, ImageFromFolderAdapter.ImageViewHolder imageViewHolder, ImageItem imageItem, int position) {
        this.adapter = imageFromFolderAdapter;
        this.holder = imageViewHolder;
        this.image = imageItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Blocks selection whenever AudioUtils.isThumbnailReady reports the thumbnail as not
        // ready.
        if (!AudioUtils.isThumbnailReady(this.holder.thumbnail)) {
            Toast.makeText(this.adapter.app, this.adapter.context.getString(R.string.image_failed), Toast.LENGTH_LONG).show();
        } else if (!new File(this.image.path).exists()) {
            Toast.makeText(this.adapter.app, this.adapter.context.getString(R.string.image_not_exist), Toast.LENGTH_SHORT).show();
        } else if (this.adapter.app.getSelectedImages() == null || this.adapter.app.getSelectedImages().size() >= 80) {
            // At most 80 images can be selected
            Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.max_80_select_image), Toast.LENGTH_SHORT).show();
        } else {
            this.adapter.app.addSelectedImage(this.image);
            // Rebinds only this cell, so its selection number and overlay appear.
            this.adapter.notifyItemChanged(this.position);
            if (this.adapter.listener != null) {
                this.adapter.listener.onItemClick(this.holder.clickableView, this.image);
            }
        }
    }
}
