/*
 * Moves the flare adapter's selection to the clicked position and reports the previous and new
 * positions to the adapter's listener, if one is set; it triggers no redraw itself.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

class FlareClickListener implements View.OnClickListener {
    final FlareAdapter adapter;
    final int position;

    FlareClickListener(FlareAdapter flareAdapter, int position) {
        this.adapter = flareAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Read before it is overwritten, so the listener can still receive the old position.
        int previousPosition = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        if (this.adapter.listener != null) {
            this.adapter.listener.onSelectionChanged(previousPosition, this.position);
        }
    }
}
