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
        holder.adapter.application.currentIndex = Math.min(holder.adapter.application.currentIndex, Math.max(0, holder.getAdapterPosition() - 1));
        MyApplication.dataChanged = true;
        holder.adapter.application.removeSelectedImage(holder.getAdapterPosition());
        if (holder.adapter.itemClickListener != null) {
            holder.adapter.itemClickListener.onItemClick(holder.root, holder.adapter.currentItem);
        }
        holder.adapter.notifyDataSetChanged();
    }
}
