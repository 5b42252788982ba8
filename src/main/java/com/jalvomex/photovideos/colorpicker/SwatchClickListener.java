/*
 * Forwards a swatch tap to the adapter's listener, passing the swatch's list position.
 */
package com.jalvomex.photovideos.colorpicker;

import android.view.View;

class SwatchClickListener implements View.OnClickListener {

    final ColorAdapter adapter;
    final int position;

    SwatchClickListener(ColorAdapter colorAdapter, int position) {
        this.adapter = colorAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Skips padding slots at either end: with 15 padding entries and 80 items, only positions
        // 15 to 64 pass.
        if (adapter.listener != null && position >= adapter.paddingItems && position < adapter.getItemCount() - adapter.paddingItems) {
            adapter.listener.onColorSelected(position);
        }
    }
}
