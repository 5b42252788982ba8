/*
 * Row click handler for the music list that passes the holder's adapter position to the item
 * listener. The position is read at click time rather than bind time, so rows shifted since
 * binding report where they are now.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;

class SongHolderClickListener implements View.OnClickListener {
    final SongEditActivity.MusicAdapter.MusicViewHolder holder;
    final SongEditActivity.MusicAdapter owner;

    SongHolderClickListener(SongEditActivity.MusicAdapter.MusicViewHolder holder, SongEditActivity.MusicAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter that owns the holder
        holder.owner.listener.onItemClick(holder.getAdapterPosition());
    }
}
