package com.jalvomex.photovideos.adapter;

import android.view.View;
import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;

class SelectedItemClickListener implements View.OnClickListener {
    final SelectImageAdapter adapter;
    final ImageItem item;
    final int position;

    SelectedItemClickListener(SelectImageAdapter selectImageAdapter, ImageItem item, int position) {
        adapter = selectImageAdapter;
        this.item = item;
        this.position = position;
    }

    /**
     * Remove handler for one selected image. The bind-time position is used while it still holds
     * the item; after an earlier removal the item's current index is used, and an item already
     * removed is ignored.
     */
    public void onClick(View view) {
        java.util.List<ImageItem> images = adapter.app.getSelectedImages();
        int position = this.position < images.size() && images.get(this.position) == item ? this.position : images.indexOf(item);
        if (position < 0) {
            return;
        }
        if (adapter.activity.fromPreview) {
            // When opened from the preview screen, firstChangedIndex drops to at most one before the
            // removed item, floored at 0. For example, removing position 3 lowers it to at most 2.
            adapter.app.firstChangedIndex = Math.min(adapter.app.firstChangedIndex, Math.max(0, position - 1));
        }
        adapter.app.removeSelectedImage(position);
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, item);
        }
        // Checked after removal, so the toast shows once three or fewer images remain and a
        // minimum is required.
        if (adapter.isBelowMinimum()) {
            Toast toast = Toast.makeText(adapter.activity, adapter.activity.getString(R.string.atleast_three_image), Toast.LENGTH_LONG);
            toast.show();
        }
        adapter.notifyDataSetChanged();
    }
}
