package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.MediaUtils;

import java.io.File;

class VideoDeleteListener implements DialogInterface.OnClickListener {

    final VideoPlayActivity activity;

    VideoDeleteListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletes only an existing file; the gallery refresh, broadcast, toast and finish run even
        // when the file was already gone. A file that can't be deleted stays, with a toast.
        File file = new File(this.activity.videoPath);
        if(file.exists() && !file.delete()) {
            Toast.makeText(this.activity, this.activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        MediaUtils.scanFile(this.activity, this.activity.videoPath);
        // Receivers must use this action string exactly as spelled.
        this.activity.sendBroadcast(new Intent("delete_videl"));
        Toast.makeText(this.activity, this.activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
