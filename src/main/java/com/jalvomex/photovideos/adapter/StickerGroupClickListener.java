/*
 * Passes a tap on a sticker group row to the adapter's listener, with the row position fixed when
 * the listener is made.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

class StickerGroupClickListener implements View.OnClickListener {
    final StickerGroupAdapter host;
    final int position;

    StickerGroupClickListener(StickerGroupAdapter adapter, int position) {
        host = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The adapter's listener is read at each tap, so one set after binding still hears it;
        // while it is null, taps are ignored.
        if (this.host.listener != null) {
            this.host.listener.onStickerSelected(this.position);
        }
    }
}
