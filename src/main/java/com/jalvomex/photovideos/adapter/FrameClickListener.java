/*
 * Applies the clicked frame to PreviewActivity when it differs from the current one, records its
 * position in the shared static index and refreshes the frame list. Tapping the frame already
 * shown does nothing.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

import com.jalvomex.photovideos.activity.PreviewActivity;

class FrameClickListener implements View.OnClickListener {
    final FrameAdapter adapter;
    final int frameId;
    final int position;

    FrameClickListener(FrameAdapter frameAdapter, int frameId, int position) {
        this.adapter = frameAdapter;
        this.frameId = frameId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Compares resource ids, so re-tapping the active frame leaves both state and views
        // untouched.
        if (this.frameId != this.adapter.activity.getFrame()) {
            PreviewActivity.sLastFrameIndex = this.position;
            this.adapter.activity.setFrameResource(this.frameId);
            // For a real frame, the old and new tiles are refreshed and selectedPosition moves;
            // choosing the -1 entry skips this step.
            if (this.frameId != -1) {
                this.adapter.notifyItemChanged(this.adapter.selectedPosition);
                this.adapter.notifyItemChanged(this.position);
                this.adapter.selectedPosition = this.position;
            }
            // Runs for every change, including a switch to no frame, so the icon moves to the new
            // sLastFrameIndex.
            this.adapter.notifyDataSetChanged();
        }
    }
}
