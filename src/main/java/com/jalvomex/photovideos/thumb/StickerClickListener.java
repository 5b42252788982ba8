package com.jalvomex.photovideos.thumb;

import android.util.Log;
import android.view.View;

/**
 * Logs each click under the tag "stickerlog", then forwards the bound position to StickerAdapter's
 * OnStickerSelectListener if one is set at click time.
 */
class StickerClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final int position;

    StickerClickListener(StickerAdapter stickerAdapter, int position) {
        this.adapter = stickerAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        Log.d("stickerlog", "click");
        if (this.adapter.listener != null) {
            this.adapter.listener.onStickerSelect(this.position);
        }
    }
}
