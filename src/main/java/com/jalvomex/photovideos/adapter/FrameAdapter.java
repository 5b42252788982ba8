/*
 * Lists the frame drawables that PreviewActivity can lay over its preview, with a "no frame" entry
 * first. Each tile gets a shared background, its frame thumbnail and a FrameClickListener that
 * carries the frame's resource id and position. The selection icon follows the static
 * PreviewActivity.sLastFrameIndex, which the click listener updates, not this adapter's
 * selectedPosition field. Creating the adapter also bumps the "new_frame" counter in
 * AppPreferences.
 */
package com.jalvomex.photovideos.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.PreviewActivity;
import com.jalvomex.photovideos.util.AppPreferences;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    /**
     * Used by clicks to read and set the frame currently shown.
     */
    PreviewActivity activity;
    private MyApplication app;
    // -1 stands for "no frame"
    private int[] frameIds = {-1, R.drawable.fr22, R.drawable.fr23, R.drawable.fr24, R.drawable.fr25, R.drawable.fr26, R.drawable.fr27, R.drawable.fr28, R.drawable.fr1, R.drawable.fr2, R.drawable.fr3, R.drawable.fr4, R.drawable.fr5, R.drawable.fr6, R.drawable.fr7, R.drawable.fr8, R.drawable.fr9, R.drawable.fr10, R.drawable.fr11, R.drawable.fr12, R.drawable.fr13, R.drawable.fr14, R.drawable.fr15, R.drawable.fr16, R.drawable.fr17, R.drawable.fr18, R.drawable.fr19, R.drawable.fr20, R.drawable.fr21};
    private LayoutInflater inflater;
    /**
     * Written by FrameClickListener after a real frame is chosen; binding does not read it.
     */
    int selectedPosition = 0;

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView background;
        private ImageView selectIcon;
        private ImageView thumbnail;

        public FrameViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.ivThumb);
            this.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            this.background = (ImageView) view.findViewById(R.id.ivBg);
        }
    }

    public FrameAdapter(PreviewActivity previewActivity) {
        this.activity = previewActivity;
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(previewActivity);
        // Counts how often the frame list has been opened
        int intValue = AppPreferences.getInstance(previewActivity).get("new_frame", Integer.class);
        // Read and then written, so the stored value rises by one for each adapter created, for
        // example from 3 to 4.
        AppPreferences.getInstance(previewActivity).put("new_frame", intValue + 1);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder frameViewHolder, int i) {
        // The resource id for this position, or -1 for the first tile.
        int item = getItem(i);
        if (i == 0) {
            // Position 0 is loaded through Glide, while every other position is set directly from
            // its drawable id.
            Glide.with(app).load(this.frameIds[i]).into(frameViewHolder.thumbnail);
        } else {
            frameViewHolder.thumbnail.setImageResource(frameIds[i]);
        }
        Glide.with(app).load(R.drawable.bg_frame_2).into(frameViewHolder.background);
        frameViewHolder.thumbnail.setOnClickListener(new FrameClickListener(this, item, i));
        // Selection is matched by position against the static index, so it carries over when a new
        // adapter is created.
        if (PreviewActivity.sLastFrameIndex == i) {
            frameViewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            frameViewHolder.selectIcon.setVisibility(View.GONE);
        }
    }

    public int getItem(int i) {
        // Returns a drawable id, or -1 at position 0.
        return this.frameIds[i];
    }

    @Override
    public int getItemCount() {
        return this.frameIds.length;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(this.inflater.inflate(R.layout.movie_theme_items, viewGroup, false));
    }
}
