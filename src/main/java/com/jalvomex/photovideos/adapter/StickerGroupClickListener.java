package com.jalvomex.photovideos.adapter;

import android.view.View;

class StickerGroupClickListener implements View.OnClickListener {
    final StickerGroupAdapter adapter;
    final int position;

    StickerGroupClickListener(StickerGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Passes the bound position to the adapter's listener; nothing happens when no listener is set.
     */
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onStickerSelected(this.position);
        }
    }
}
