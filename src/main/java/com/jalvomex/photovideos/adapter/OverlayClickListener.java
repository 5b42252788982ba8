/*
 * Click handler for one overlay row that moves the adapter's selection to the row's bound
 * position.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {
    final OverlayAdapter adapter;
    final int position;

    OverlayClickListener(OverlayAdapter overlayAdapter, int position) {
        this.adapter = overlayAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        int current = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        // Without a listener the selection still moves, but no row is rebound. With one, going
        // from 0 to row 3 reports (0,3) and refreshes rows 0 and 3.
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onOverlaySelected(current, this.position);
            this.adapter.notifyItemChanged(current);
            this.adapter.notifyItemChanged(this.position);
        }
    }
}
