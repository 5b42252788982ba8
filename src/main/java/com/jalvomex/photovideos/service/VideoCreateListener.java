/*
 * Receives FFmpeg execution callbacks for CreateVideoService and moves the job through its stages,
 * sharing state through the service's concatStarted, audioPrepared, mp3File and outputPath fields.
 * A success cancels the job if the stop flag is set. Otherwise it completes the audio concat step,
 * or, when no concat was running, publishes the finished video and stops the service. Progress
 * lines either drive the notification bar or abort FFmpeg on cancel. A failure deletes any partial
 * output and reports the error.
 */
package com.jalvomex.photovideos.service;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.AppPreferences;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.util.Logger;

import java.io.File;

class VideoCreateListener extends com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler {
    final CreateVideoService service;
    VideoCreateListener(CreateVideoService service) {
        this.service = service;
    }
    @Override
    public void onSuccess(String output) {
        Logger.log("progress " + output);
        // The STOP flag is raised when the user cancels video creation
        if (AppPreferences.getInstance(service.getApplicationContext()).get(CreateVideoService.STOP_KEY, Integer.class) == CreateVideoService.ONE) {
            service.app.setMusicData(null);
            service.cancelAndCleanup();
        } else if (service.concatStarted) {
            // concatStarted marks this run as the audio concat step; resetting it sends a later
            // success on this listener to the final-video branch, while audioPrepared records that
            // the mp3 is ready.
            service.concatStarted = false;
            service.audioPrepared = true;
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", service.mp3File.getAbsolutePath());
            contentValues.put("mime_type", "audio/mp3");
            contentValues.put("duration", AudioUtils.getDurationMs(service.mp3File.getAbsolutePath()));

            // As with the finished video, a refused media registration is only logged.
            try {
                service.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(service.mp3File.getAbsolutePath()), contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            service.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + service.mp3File.getAbsolutePath())));
        } else {
            Logger.log("finissssssssssssssss");
            try {
                // Registration errors are caught so the notification is still cleared, the finish
                // broadcast still sent and the service still stopped.
                service.registerMedia(service.outputPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CreateVideoService.cancelNotification(service.getApplicationContext());
            service.sendBroadcast(new Intent("Finish_create").putExtra("File_path", service.outputPath));
            service.stopSelf();
        }
    }

    @Override
    public void onFailure(String output) {
        // A partial output file is deleted so no broken video is left behind; a null outputPath
        // means there is nothing to delete.
        if (service.outputPath != null) {
            File file = new File(service.outputPath);
            if (file.exists()) {
                file.delete();
            }
        }
        Toast.makeText(service.getApplicationContext(), R.string.create_video_faild, Toast.LENGTH_SHORT).show();
        service.sendBroadcast(new Intent("action_faild_create_video1"));
        Logger.log("FAILED with output: " + output);
    }

    @Override
    public void onProgress(String line) {
        Logger.log("progress create video " + line);
        // The stop flag is checked on every progress line, so a cancel takes effect mid-encode.
        // The notification is removed and FFmpeg is killed before cleanup. During the concat step
        // the bar is left unchanged.
        if (AppPreferences.getInstance(service.getApplicationContext()).get(CreateVideoService.STOP_KEY, Integer.class) == CreateVideoService.ONE) {
            service.systemNotificationManager.cancel(CreateVideoService.NOTIFICATION_ID);
            service.ffmpeg.killRunningProcesses();
            service.cancelAndCleanup();
        } else if (!service.concatStarted) {
            // Video encoding fills the last 75% of the progress bar
            service.notificationBuilder.setProgress(100, (int) (service.parseProgress(line) * 75.0f / 100.0f) + 25, false);
            service.systemNotificationManager.notify(CreateVideoService.NOTIFICATION_ID, service.notificationBuilder.build());
        }
    }

    /**
     * Start and finish events are ignored; outcomes are handled in onSuccess and onFailure.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }
}
