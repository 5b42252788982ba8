/*
 * Lists saved videos for StudioActivity, each row showing a thumbnail, name, duration, date,
 * format and size, plus either a checkbox or an overflow button. Rows read StudioActivity's
 * inActionMode and allSelected flags at bind time, so the activity switches between browse and
 * multi-select layouts by changing those flags and refreshing. Each holder wires its checkbox,
 * overflow button, click and long-click to separate listener classes once, at creation. The
 * adapter also has two helpers: playVideo opens VideoPlayActivity for the video at selectedIndex,
 * and showDeleteDialog asks for confirmation before deleting.
 */
package com.jalvomex.photovideos.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.StudioActivity;
import com.jalvomex.photovideos.activity.VideoPlayActivity;
import com.jalvomex.photovideos.data.VideoItem;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.view.NonScrollImageView;

import java.util.ArrayList;

public class StudioVideoAdapter extends RecyclerView.Adapter<StudioVideoAdapter.VideoViewHolder> {
    StudioActivity activity;
    /**
     * Stored as passed, so changes the caller makes to this list show up after a refresh.
     */
    ArrayList<VideoItem> videos;
    int selectedCount = 0;
    VideoItemListener listener;
    /**
     * Index into videos used by playVideo; it must hold a valid position before playback.
     */
    int selectedIndex;

    public StudioVideoAdapter(StudioActivity studioActivity, ArrayList<VideoItem> videos, VideoItemListener videoItemListener) {
        this.videos = videos;
        this.activity = studioActivity;
        this.listener = videoItemListener;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    private void playVideo() {
        Intent intent = new Intent(this.activity, VideoPlayActivity.class);
        // With CLEAR_TOP, if the player activity is already in the task, the activities above it
        // are closed instead of another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The path travels under the standard EXTRA_TEXT key.
        intent.putExtra("android.intent.extra.TEXT", this.videos.get(this.selectedIndex).path);
        this.activity.startActivity(intent);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_video, viewGroup, false));
    }

    public static void setupMenu(Toolbar toolbar, int i, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        // Cleared first, so repeated calls replace the menu instead of appending another copy of
        // its items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(i);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {
        Glide.with(activity).load(videos.get(i).path).into(videoViewHolder.thumbnailView);

        // The checked state comes from the VideoItem, so selection follows the data when rows are
        // recycled.
        videoViewHolder.checkBox.setChecked(videos.get(i).isSelected());
        videoViewHolder.durationView.setText(AudioUtils.formatDuration(videos.get(i).duration));
        videoViewHolder.nameView.setText(this.videos.get(i).name);
        // Shows the date the video was added, in the view whose id is named for resolution.
        videoViewHolder.resolutionView.setText(AudioUtils.formatDate(String.valueOf(videos.get(i).dateAdded), "dd/MM/yyyy HH:mm:ss"));
        // The format name and the formatted size share one line, separated by two spaces.
        videoViewHolder.sizeView.setText(videos.get(i).getFormat() + "  " + AudioUtils.formatSize(videos.get(i).size));

        // In action mode the checkbox replaces the overflow button; otherwise the button shows and
        // the checkbox is hidden.
        if (activity.inActionMode) {
            videoViewHolder.checkBox.setVisibility(View.VISIBLE);
            videoViewHolder.moreButton.setVisibility(View.GONE);
            if (activity.allSelected) {
                videoViewHolder.checkBox.setChecked(videos.get(i).isSelected());
            }
        } else {
            videoViewHolder.checkBox.setVisibility(View.GONE);
            videoViewHolder.moreButton.setVisibility(View.VISIBLE);
        }
    }

    final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.activity.getResources().getString(R.string.sure_delete_audio));
        // The positive and negative buttons get DeleteConfirmListener and DeleteCancelListener,
        // each holding this adapter.
        builder.setPositiveButton(this.activity.getString(R.string.yes), new DeleteConfirmListener(this));
        builder.setNegativeButton(this.activity.getString(R.string.no), new DeleteCancelListener(this));
        builder.create().show();
    }

    public interface VideoItemListener {
        void onItemClick(int position);

        void onItemMore(int position, View view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        NonScrollImageView moreButton;
        private TextView nameView;
        private TextView resolutionView;
        private TextView sizeView;
        private TextView durationView;
        private ImageView thumbnailView;

        public VideoViewHolder(View videoItemView) {
            super(videoItemView);
            this.resolutionView = (TextView) videoItemView.findViewById(R.id.tv_show_resolution);
            this.thumbnailView = (ImageView) videoItemView.findViewById(R.id.thumpnail_video);
            this.durationView = (TextView) videoItemView.findViewById(R.id.duration);
            this.nameView = (TextView) videoItemView.findViewById(R.id.name_song);
            this.sizeView = (TextView) videoItemView.findViewById(R.id.tv_size);
            this.checkBox = (CheckBox) videoItemView.findViewById(R.id.checkbox);
            this.moreButton = (NonScrollImageView) videoItemView.findViewById(R.id.iv_more);
            // Listeners are set once per holder rather than on each bind; each one receives this
            // holder and the adapter instead of a fixed position.
            this.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, StudioVideoAdapter.this));
            moreButton.setOnClickListener(new MoreClickListener(this, StudioVideoAdapter.this));
            videoItemView.setOnClickListener(new VideoClickListener(this, StudioVideoAdapter.this));
            videoItemView.setOnLongClickListener(new VideoLongClickListener(this, StudioVideoAdapter.this));
        }
    }
}
