/*
 * Passes a tap on an edit-list item's action control to the EditImageAdapter's imageListener, with
 * the item's current position and path.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

class ItemMoreClickListener implements View.OnClickListener {
    final EditImageAdapter.EditImageViewHolder holder;
    final EditImageAdapter adapter;

    ItemMoreClickListener(EditImageAdapter.EditImageViewHolder editImageViewHolder, EditImageAdapter editImageAdapter) {
        this.holder = editImageViewHolder;
        this.adapter = editImageAdapter;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition gives the position at the moment of the click, which stays correct
        // after items above have moved or been removed.
        adapter.imageListener.onImageAction(holder.getAdapterPosition(), holder.currentPath);
    }
}
