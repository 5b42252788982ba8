/*
 * Rows load each theme's thumbnail through Glide with the application context, so the loads are
 * not tied to the activity's lifecycle. The check mark follows the static
 * PreviewActivity.sLastProgress. ThemeClickListener sets that field before calling
 * notifyDataSetChanged, so only the matching row shows the mark. deleteThemeFrames hands the
 * removal of a theme's frames to a background thread.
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

import java.util.ArrayList;
import java.util.Arrays;

import core.video.slideshow.theme.ThemeType;

/**
 * Theme picker built from every value of ThemeType, in declaration order; a click goes to the
 * listener.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    PreviewActivity activity;
    MyApplication app = MyApplication.getInstance();
    private LayoutInflater inflater;
    private int selectedPosition = 0;
    ArrayList<ThemeType> themes;

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;

        private ImageView selectedMark;

        public ThemeViewHolder(View v) {
            super(v);
            thumb = (ImageView) v.findViewById(R.id.ivThumb);
            selectedMark = (ImageView) v.findViewById(R.id.iv_select);
        }
    }

    public interface ThemeSelectListener {
        void onThemeSelected(PreviewActivity ctx, int position, ArrayList<ThemeType> themes);
    }

    final ThemeSelectListener listener;

    public ThemeAdapter(PreviewActivity activity, ThemeSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        themes = new ArrayList<>(Arrays.asList(ThemeType.values()));
        inflater = LayoutInflater.from(activity);
    }

    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(inflater.inflate(R.layout.movie_theme_items, parent, false));
    }

    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        ThemeType themeType = themes.get(position);
        Glide.with(app).load(themeType.getThumbnail()).into(holder.thumb);
        // Each bind creates a listener that captures the bound position.
        holder.thumb.setOnClickListener(new ThemeClickListener(this, position));
        // The mark is driven by the static field shared with PreviewActivity, so changes made
        // there show after the next rebind.
        if (PreviewActivity.sLastProgress == holder.getAdapterPosition()) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once; the frames are cleared on a new thread and may still exist when the caller
     * continues.
     */
    final void deleteThemeFrames(String themeName) {
        new ThemeFramesDeleteThread(this, themeName).start();
    }

    /**
     * Returns the adapter's own list, not a copy; the select listener receives the same list.
     */
    public ArrayList<ThemeType> getThemes() {
        return themes;
    }
}
