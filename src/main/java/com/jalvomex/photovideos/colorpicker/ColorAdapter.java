/*
 * Holds the color list for a horizontal picker strip and gives every swatch one shared width. The
 * constructor picks an odd visible count for the given width, derives the swatch width, then
 * surrounds the colors with padding entries of color 0. The picker fragment and its scroll
 * listener use the static visible count and the padding count to map scroll positions to colors.
 */
package com.jalvomex.photovideos.colorpicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.Logger;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchViewHolder> {

    private static final String TAG = "d";


    /**
     * Shared by every instance and overwritten by each constructor; other classes read it to find
     * the middle visible slot.
     */
    public static int itemVisibleCount = 23;
    int paddingItems;
    private ArrayList<Integer> colors = new ArrayList<>();
    OnColorSelectedListener listener;
    private int itemWidth;

    private Context context;


    public ColorAdapter(Context context, int[] colorData, int areaWidth) {
        this.context = context;
        colors.clear();

        for (int i = 0; i < colorData.length; i++) {
            colors.add(colorData[i]);
        }
        // For 720 px this gives 31 slots of round(23.23) = 23 px; for 1080 px, 27 divides evenly
        // into 40 px slots.
        itemVisibleCount = computeVisibleCount(areaWidth);
        Logger.log(TAG, "NUM_ITEM_VISIBLE=" + itemVisibleCount);
        itemWidth = Math.round(1.0f * areaWidth / itemVisibleCount);
        addPaddingItems(areaWidth);
    }


    /**
     * The padding count is half the width in whole swatches, e.g. 360 / 23 = 15 for 720 px; that
     * many zeros go at each end, with one more at the end when the count is 17.
     */
    private void addPaddingItems(int areaWidth) {
        int srcWidth = areaWidth / 2;
        // Guards the division when a very narrow width rounds the swatch width to 0.
        int desc = itemWidth > 0 ? itemWidth : 1;
        paddingItems = srcWidth / desc;
        Logger.log(TAG, "HALF: 1=" + srcWidth + "_2=" + desc + "_3=" + paddingItems);
        for (int i = 0; i < paddingItems; i++) {
            colors.add(0, 0);
            colors.add(0);
        }
        if (paddingItems == 17) {
            colors.add(0);
        }
    }

    /**
     * Tries the odd counts 19 to 35; the smallest one that divides the width wins, otherwise the
     * one whose leftover fraction of width / count is smallest, with ties going to the smaller
     * count.
     */
    private int computeVisibleCount(int areaWidth) {
        float min = Float.MAX_VALUE;
        int num = 19;
        ArrayList<Integer> arr = new ArrayList<>();
        for (int i = 19; i <= 35; i += 2) {
            if (areaWidth % i == 0) {
                arr.add(i);
            }
            float cur = 1.0f * areaWidth / i - areaWidth / i;

            if (Float.compare(min, cur) > 0) {
                min = cur;
                num = i;
            }
        }
        if (!arr.isEmpty()) return arr.get(0);
        return num;
    }

    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        return new SwatchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(this.colors.get(position));
        holder.itemView.setOnClickListener(new SwatchClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }


    public int indexOfColor(int color) {
        return this.colors.indexOf(new Integer(color));
    }


    public ArrayList<Integer> getColors() {
        return this.colors;
    }

    public ColorAdapter setListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPaddingItems() {
        return this.paddingItems;
    }

    public int getItemWidth() {
        return this.itemWidth;
    }

    public int getCenterIndex() {
        return this.colors.size() / 2;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int i);
    }

    public class SwatchViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;

        public SwatchViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.item_view);
            ViewGroup.LayoutParams params = this.container.getLayoutParams();
            params.width = ColorAdapter.this.itemWidth;
            this.container.setLayoutParams(params);
        }
    }

}
