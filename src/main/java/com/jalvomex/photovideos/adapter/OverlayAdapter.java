/*
 * Shows the bitmaps of a list of overlay filters and marks one of them as selected.
 * selectedPosition starts at 0 and is changed by OverlayClickListener. That listener then reports
 * the old and new positions and rebinds both rows. onBindViewHolder draws the border only on the
 * row that matches selectedPosition.
 */
package com.jalvomex.photovideos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.custom.border.BorderImageView;

import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    private int borderColor = Color.rgb(0, 235, 232);
    private Context context;
    private ArrayList<dallavan.com.lib_filter.filter.gpu.OverlayFilter> overlays = new ArrayList();
    OnOverlaySelectedListener selectionListener = null;
    int selectedPosition = 0;

    public class OverlayViewHolder extends RecyclerView.ViewHolder {
        private BorderImageView image;
        private LinearLayout container;

        public OverlayViewHolder(View v) {
            super(v);
            image = (BorderImageView) v.findViewById(R.id.img_overlay);
            container = (LinearLayout) v.findViewById(R.id.btn_item_overlay);
        }
    }

    public interface OnOverlaySelectedListener {
        void onOverlaySelected(int oldPosition, int newPosition);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show once the adapter is notified.
     */
    public OverlayAdapter(Context context, ArrayList<dallavan.com.lib_filter.filter.gpu.OverlayFilter> overlayFilters) {
        this.context = context;
        overlays = overlayFilters;
    }

    public int getItemCount() {
        return this.overlays.size();
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverlayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.overlay_item, parent, false));
    }

    public OverlayAdapter setSelectionListener(OnOverlaySelectedListener listener) {
        selectionListener = listener;
        return this;
    }

    public void onBindViewHolder(OverlayViewHolder holder, int position) {
        Bitmap overlayBitmap = overlays.get(position).getBitmap();
        holder.image.setImageBitmap(overlayBitmap);
        Bitmap borderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_border_layout);
        // Each bind creates a listener that captures that bind's position.
        holder.container.setOnClickListener(new OverlayClickListener(this, position));
        // The selected row gets the border colour, width 1 and the border bitmap, then returns so
        // the hide step below is skipped; other rows only switch the border off.
        if (position == selectedPosition) {
            holder.image.setBorderColor(borderColor);
            holder.image.setShowBorder(true);
            holder.image.setBorderWidth(1.0f);
            holder.image.showBorderBitmap(true, borderBitmap);
            return;
        }
        holder.image.setShowBorder(false);
    }
}
