package com.jalvomex.photovideos.adapter;

import android.view.View;

/**
 * A long press on a row starts action mode and ticks that row. The row is marked directly,
 * because starting action mode rebinds the list and the holder has no adapter position until then.
 */
class VideoLongClickListener implements View.OnLongClickListener {
    final StudioVideoAdapter.VideoViewHolder holder;
    final StudioVideoAdapter adapter;

    VideoLongClickListener(StudioVideoAdapter.VideoViewHolder videoViewHolder, StudioVideoAdapter studioVideoAdapter) {
        this.holder = videoViewHolder;
        this.adapter = studioVideoAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return false;
        }
        if (!adapter.activity.inActionMode) {
            adapter.activity.startActionMode();
        }
        adapter.videos.get(position).setSelected(true);
        holder.checkBox.setChecked(true);
        adapter.activity.toggleItemSelection(holder.checkBox, position);
        return true;
    }
}
