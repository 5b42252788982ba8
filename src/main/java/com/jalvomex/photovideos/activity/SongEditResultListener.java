/*
 * Turns the result of an ffmpeg command started by SongEditActivity into activity state. On
 * success, the output file at tempOutputPath is added to the media store and becomes the selected
 * music's path and duration, which are then published through MyApplication. A fixed SlideShow
 * audio file is then swapped into place, and the activity finishes with an OK result. On failure,
 * the progress dialog is closed and a toast is shown, and the activity stays open. Progress and
 * start events are only logged.
 */
package com.jalvomex.photovideos.activity;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.util.Logger;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;

class SongEditResultListener extends ExecuteBinaryResponseHandler {
    final SongEditActivity activity;

    SongEditResultListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        Log.d("SongEdit", "Success " + message);
        this.activity.addToMediaStore(this.activity, this.activity.tempOutputPath, AudioUtils.getDurationMs(this.activity.tempOutputPath), "temp");
        // Path and duration both come from the output file, so the music data handed to
        // MyApplication two lines below describes that file.
        this.activity.selectedMusic.setPath(this.activity.tempOutputPath);
        this.activity.selectedMusic.setDuration(AudioUtils.getDurationMs(this.activity.tempOutputPath));
        MyApplication.getInstance().setMusicData(this.activity.selectedMusic);
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String direct = "/SlideShow";
        String newFilename = "/audio.mp3";
        String nameTemp = "/audio1.mp3";
        String path = sdCard + direct + newFilename;
        String temp = sdCard + direct + nameTemp;
        File ofile = new File(path);
        // Any existing audio.mp3 is removed first so that audio1.mp3 can be renamed onto that
        // name.
        if (ofile.exists()) {
            ofile.delete();
        }
        this.activity.renameFile(new File(temp), new File(path));
        try {
            // Dismissal is wrapped so that an exception there is only printed and cannot stop
            // setResult and finish from running below.
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 is Activity.RESULT_OK, which tells the caller the edit succeeded.
        this.activity.setResult(-1);
        this.activity.finish();
    }

    @Override
    public void onFailure(String error) {
        Log.e("SongEdit", "FAILED with output: " + error);
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.choose_other_file), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(String message) {
        Logger.log("SongEdit", " onpro" + message);
    }

    @Override
    public void onStart() {
        Log.d("SongEdit", "onStart");
    }

    @Override
    public void onFinish() {
    }
}
