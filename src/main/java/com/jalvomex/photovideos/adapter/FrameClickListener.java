package com.jalvomex.photovideos.adapter;

import android.view.View;

import com.jalvomex.photovideos.activity.PreviewActivity;

class FrameClickListener implements View.OnClickListener {
    final FrameAdapter adapter;
    final int position;
    final int selected;

    FrameClickListener(FrameAdapter frameAdapter, int i, int i2) {
        this.adapter = frameAdapter;
        this.position = i;
        this.selected = i2;
    }

    @Override
    public void onClick(View view) {
        if (this.position != this.adapter.activity.getThemeIndex()) {
            PreviewActivity.sLastFrameIndex = this.selected;
            this.adapter.activity.setFrameResource(this.position);
            if (this.position != -1) {
                this.adapter.notifyItemChanged(this.adapter.selectedPosition);
                this.adapter.notifyItemChanged(this.selected);
                this.adapter.selectedPosition = this.selected;
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
