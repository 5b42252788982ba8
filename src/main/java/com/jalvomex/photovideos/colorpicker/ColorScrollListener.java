/*
 * Keeps the picker's preview in step with scrolling. While the strip moves it reports the color in
 * the middle visible slot, and when scrolling stops it snaps the strip so whole swatches line up.
 */
package com.jalvomex.photovideos.colorpicker;

import android.support.v7.widget.RecyclerView;

class ColorScrollListener extends RecyclerView.OnScrollListener {

    final ColorPickerFragment fragment;

    ColorScrollListener(ColorPickerFragment colorPickerFragment) {
        this.fragment = colorPickerFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int firstVis = fragment.layoutManager.findFirstVisibleItemPosition();
            // The middle slot minus the padding is the first visible position again at 720 px (15
            // and 15), so the snap aligns the partly visible first swatch to the start edge.
            int src = firstVis + ColorAdapter.itemVisibleCount / 2;
            int dest = src - fragment.adapter.getPaddingItems();
            fragment.layoutManager.scrollToPositionWithOffset(dest, 0);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dx != 0) {
            int firstVisItemPosStart = fragment.layoutManager.findFirstVisibleItemPosition();
            int centerPos = firstVisItemPosStart + ColorAdapter.itemVisibleCount / 2;
            // Reads the middle slot from the padded list, so near the ends this can be a padding
            // 0.
            int color = this.fragment.adapter.getColors().get(centerPos);
            String strColor = String.format("#%06X", (0xFFFFFF & color));
            this.fragment.colorPreview.setColorFilter(color);
            this.fragment.colorBackground.setBackgroundColor(color);
            if (this.fragment.listener != null) this.fragment.listener.onColorChanged(color);
        }
    }


}
