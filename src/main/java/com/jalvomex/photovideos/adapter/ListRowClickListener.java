package com.jalvomex.photovideos.adapter;

import android.view.View;

class ListRowClickListener implements View.OnClickListener {
    final SelectedItemsHost host;
    final int position;

    ListRowClickListener(SelectedItemsHost swipedListAdapter, int position) {
        host = swipedListAdapter;
        this.position = position;
    }

    /**
     * Passes the bound position to the host's listener; nothing happens when no listener is set.
     */
    public void onClick(View view) {
        if (this.host.listener != null) {
            this.host.listener.onStickerSelected(this.position);
        }
    }
}
