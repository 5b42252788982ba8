/*
 * Positive button of the adapter's delete dialog. It deletes the chosen file and its media store
 * entry, then removes the row in place instead of rescanning the folder.
 */
package com.jalvomex.photovideos.adapter;

import android.content.DialogInterface;

import com.jalvomex.photovideos.data.VideoItem;
import com.jalvomex.photovideos.util.AudioUtils;

import java.io.File;

/**
 * Deletes the adapter's chosen video from disk and the media store and drops its row.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final StudioVideoAdapter adapter;

    DeleteConfirmListener(StudioVideoAdapter studioVideoAdapter) {
        this.adapter = studioVideoAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // adapter.selectedIndex must point at the intended row before the dialog opens.
        VideoItem video = adapter.videos.get(adapter.selectedIndex);
        new File(video.path).delete();
        AudioUtils.removeFromMediaStore(adapter.activity, video.path);
        // The row is removed by object, so the item read above is the one that goes, even if the
        // index has changed since.
        adapter.videos.remove(video);
        adapter.notifyDataSetChanged();
    }
}
