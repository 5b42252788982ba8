package com.jalvomex.photovideos.adapter;

import android.widget.CompoundButton;

/**
 * Ticking a row's check box in action mode marks the video and updates the selection. Changes
 * made while binding outside action mode are ignored.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final StudioVideoAdapter.VideoViewHolder holder;
    final StudioVideoAdapter adapter;

    CheckedChangeListener(StudioVideoAdapter.VideoViewHolder videoViewHolder, StudioVideoAdapter studioVideoAdapter) {
        this.holder = videoViewHolder;
        this.adapter = studioVideoAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = holder.getAdapterPosition();
        if (position == -1 || !adapter.activity.inActionMode) {
            return;
        }
        adapter.videos.get(position).setSelected(isChecked);
        adapter.activity.toggleItemSelection(buttonView, position);
    }
}
