/*
 * Removes an item from the application's selected images when its control is tapped, marks the
 * image list as changed, notifies the adapter's listener and refreshes the list.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

import com.jalvomex.photovideos.MyApplication;

class ItemSelectClickListener implements View.OnClickListener {
    final EditImageAdapter.EditImageViewHolder holder;
    final EditImageAdapter adapter;

    ItemSelectClickListener(EditImageAdapter.EditImageViewHolder editImageViewHolder, EditImageAdapter editImageAdapter) {
        this.holder = editImageViewHolder;
        this.adapter = editImageAdapter;
    }

    @Override
    public void onClick(View view) {
        // Lowers firstChangedIndex to the slot before this item, with 0 as the floor. Removing
        // position 5 when the index was 10 gives 4, position 0 gives 0, and a smaller existing
        // value is kept.
        adapter.application.firstChangedIndex = Math.min(adapter.application.firstChangedIndex, Math.max(0, holder.getAdapterPosition() - 1));
        MyApplication.imagesChanged = true;
        // The item is removed by its position, not by matching the item itself.
        adapter.application.removeSelectedImage(holder.getAdapterPosition());
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder.root, holder.currentItem);
        }
        // A full refresh is needed because every later item shifts up by one.
        adapter.notifyDataSetChanged();
    }
}
