package com.jalvomex.photovideos.adapter;

import android.view.View;

/**
 * A tap on a row: in action mode it ticks or unticks the row, otherwise it opens the video.
 */
class VideoClickListener implements View.OnClickListener {
    final StudioVideoAdapter.VideoViewHolder holder;
    final StudioVideoAdapter adapter;

    VideoClickListener(StudioVideoAdapter.VideoViewHolder videoViewHolder, StudioVideoAdapter studioVideoAdapter) {
        this.holder = videoViewHolder;
        this.adapter = studioVideoAdapter;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        if (adapter.activity.inActionMode) {
            holder.checkBox.toggle();
        } else {
            adapter.listener.onItemClick(position);
        }
    }
}
