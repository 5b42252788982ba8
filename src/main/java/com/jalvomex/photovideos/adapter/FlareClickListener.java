package com.jalvomex.photovideos.adapter;

import android.view.View;

class FlareClickListener implements View.OnClickListener {
    final FlareAdapter adapter;
    final int position;

    FlareClickListener(FlareAdapter flareAdapter, int i) {
        this.adapter = flareAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        int i = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        if (this.adapter.listener != null) {
            this.adapter.listener.onSelectionChanged(i, this.position);
        }
    }
}
