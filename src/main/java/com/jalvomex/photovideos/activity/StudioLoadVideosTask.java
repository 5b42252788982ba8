/*
 * Background task that scans the app's videos folder for .mp4 files and builds a VideoItem for
 * each one. Each item gets its path, its name without the extension, its duration, size and
 * modification time. The list is sorted by the sort order that was captured when the task was
 * made. On the main thread, onPostExecute refills the activity's shared list, hides the progress
 * bar and shows the empty view only when no video was found.
 */
package com.jalvomex.photovideos.activity;

import android.os.AsyncTask;
import android.view.View;

import com.jalvomex.photovideos.data.VideoItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import c.i.a.AppFolders;

/**
 * Lists the made videos (the *.mp4 files of the app's video folder) in the activity's sort order:
 * 0 name A-Z, 1 name Z-A, 2 date ascending, 3 date descending.
 */
class StudioLoadVideosTask extends AsyncTask<Void, Void, ArrayList<VideoItem>> {
    final StudioActivity activity;
    final int sortOrder;

    StudioLoadVideosTask(StudioActivity studioActivity) {
        this.activity = studioActivity;
        // The order is read once at construction, so changing the activity's sortOrder later does
        // not affect a task that is already running.
        this.sortOrder = studioActivity.sortOrder;
    }

    @Override
    protected ArrayList<VideoItem> doInBackground(Void... voids) {
        ArrayList<VideoItem> list = new ArrayList<>();
        File[] files = AppFolders.videosDir.listFiles();
        // listFiles returns null when the folder is missing or cannot be read, and the result is
        // then an empty list.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            String fileName = file.getName();
            // The match ignores case, so "Clip.MP4" is kept, while folders and other extensions
            // are skipped.
            if (!file.isFile() || !fileName.toLowerCase().endsWith(".mp4")) {
                continue;
            }
            VideoItem item = new VideoItem();
            item.path = file.getAbsolutePath();
            // Four characters are dropped for ".mp4", so "Clip.MP4" gives the name "Clip".
            item.name = fileName.substring(0, fileName.length() - 4);
            try {
                item.duration = StudioActivity.getVideoDuration(item.path);
            } catch (IOException e) {
                // -1 marks a duration that could not be read, and the item is still listed.
                item.duration = -1;
            }
            item.size = file.length();
            item.dateAdded = file.lastModified();
            list.add(item);
        }
        Collections.sort(list, new Comparator<VideoItem>() {
            @Override
            public int compare(VideoItem first, VideoItem second) {
                switch (sortOrder) {
                    case 0:
                        return first.name.compareToIgnoreCase(second.name);
                    case 1:
                        return second.name.compareToIgnoreCase(first.name);
                    case 2:
                        return Long.compare(first.dateAdded, second.dateAdded);
                    // Order 3 and any unknown value both sort newest first.
                    default:
                        return Long.compare(second.dateAdded, first.dateAdded);
                }
            }
        });
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<VideoItem> list) {
        // The adapter holds the same list object, so it is refilled, not replaced.
        this.activity.videos.clear();
        this.activity.videos.addAll(list);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
