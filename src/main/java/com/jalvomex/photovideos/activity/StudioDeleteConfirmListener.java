/*
 * Positive button of the delete-one dialog. It removes the chosen video's file and its media store
 * entry, shows a toast, and asks the activity to reload the list from disk.
 */
package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.AudioUtils;

import java.io.File;

/**
 * Deletes the video at position from disk and the media store, then reloads the list.
 */
class StudioDeleteConfirmListener implements DialogInterface.OnClickListener {
    final StudioActivity activity;
    final int position;

    StudioDeleteConfirmListener(StudioActivity studioActivity, int position) {
        this.activity = studioActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is fixed when the dialog is built, so the list must not change while the
        // dialog is open. The path is read before anything is deleted.
        String path = this.activity.videos.get(this.position).getPath();
        new File(path).delete();
        AudioUtils.removeFromMediaStore(this.activity, path);
        Toast.makeText(this.activity, this.activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        // The list is rebuilt from the folder, not edited in place, so the deleted file simply no
        // longer appears.
        this.activity.refreshList();
    }
}
