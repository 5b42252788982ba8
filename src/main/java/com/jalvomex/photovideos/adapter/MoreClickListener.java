/*
 * Click on a row's more button, passed to the adapter's listener with the row's current position
 * and the clicked view.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final StudioVideoAdapter.VideoViewHolder holder;
    final StudioVideoAdapter adapter;

    MoreClickListener(StudioVideoAdapter.VideoViewHolder videoViewHolder, StudioVideoAdapter studioVideoAdapter) {
        this.holder = videoViewHolder;
        this.adapter = studioVideoAdapter;
    }

    @Override
    public void onClick(View view) {
        // The position is taken at click time, not at bind time. It can be -1 when the row is no
        // longer bound, and it is passed on unchanged.
        adapter.listener.onItemMore(holder.getAdapterPosition(), view);
    }
}
