package com.jalvomex.photovideos.sticker.event;

import android.view.View;

/**
 * Passes a row tap to StickerEventAdapter's listener with the position captured at bind time; the
 * listener is read at click time, and a null one drops the tap.
 */
class StickerEventClickListener implements View.OnClickListener {
    final StickerEventAdapter adapter;
    final int position;

    StickerEventClickListener(StickerEventAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onStickerClick(this.position);
        }
    }
}
