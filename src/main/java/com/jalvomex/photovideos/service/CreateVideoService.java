/*
 * Runs as a background IntentService that turns the rendered slideshow frames and optional music
 * into one H.264 video with FFmpeg. onHandleIntent loads the FFmpeg binary, sets up a
 * low-importance notification channel and calls startEncoding. startEncoding builds a looped audio
 * track, then polls until the audio is ready and ImageCreatorService reports its frames finished,
 * unless the preference under STOP_KEY turns 1. It then writes the frame paths into a concat list,
 * picks one of three command lines by whether music and an overlay frame are set, and runs it,
 * with FFmpeg log lines parsed into percentages of totalDuration.
 */
package com.jalvomex.photovideos.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.AppPreferences;
import com.jalvomex.photovideos.util.AppSettings;
import com.jalvomex.photovideos.util.BitmapUtils;
import com.jalvomex.photovideos.util.FileUtils;
import com.jalvomex.photovideos.util.Logger;
import com.jalvomex.photovideos.util.MediaUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateVideoService extends IntentService {

    /**
     * A preference value of 1 under this key cancels encoding; startEncoding reads it in both wait
     * loops and once more before running FFmpeg.
     */
    public static final String STOP_KEY = "STOP";
    /**
     * Also used by cancelNotification and by ImageCreatorService's progress notification, so both
     * work on the same notification.
     */
    public static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_NAME = "create_notification";
    private static final String CHANNEL_DESCRIPTION = "create_description";
    static final Integer ONE = 1;
    private static final int DEFAULT_LEVEL = 9;
    private static final String FORMAT_LABEL = "Format";
    MyApplication app;
    private BroadcastReceiver cancelReceiver = new CancelVideoReceiver(this);
    NotificationCompat.Builder notificationBuilder = null;
    NotificationManager notificationManager;
    NotificationManager systemNotificationManager = null;
    FFmpeg ffmpeg;
    String outputPath = null;
    private String outputName = null;
    /**
     * Expected video length in seconds, set in startEncoding; audio looping, progress percentages,
     * the -t limit and the MediaStore duration are all derived from it.
     */
    private float totalDuration;
    private File tempFile;
    private String channelId = "chanel_id_create";
    private File audioListFile;
    File mp3File;
    /**
     * Matches a log token such as time=00:01:30.50, which parseProgress turns into seconds.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Last computed percentage, returned by parseProgress for lines that carry no time field.
     */
    int lastProgress = 0;
    /**
     * Ends the first wait loop in startEncoding; prepareAudio sets it at once when no music is
     * chosen.
     */
    boolean audioPrepared = false;
    boolean concatStarted = false;

    public CreateVideoService() {
        this(CreateVideoService.class.getName());
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroy create video");
        unregisterReceiver(cancelReceiver);
        super.onDestroy();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Listens for the "cancel_video" broadcast while the service lives; onDestroy unregisters
        // it.
        registerReceiver(this.cancelReceiver, new IntentFilter("cancel_video"));
        this.ffmpeg = FFmpeg.getInstance(getApplicationContext());
        // Only the file name; startEncoding joins it to the videos folder to form outputPath.
        outputName = intent.getStringExtra(Intent.EXTRA_TEXT);
        initFfmpeg();
        app = MyApplication.getInstance();
        notificationManager = (NotificationManager) this.getApplicationContext().getSystemService
                (android.content.Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, and the builder below is created with
        // channelId.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && notificationManager != null) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel
                    (channelId, CHANNEL_NAME, importance);
            channel.setDescription(CHANNEL_DESCRIPTION);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
        this.systemNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        notificationBuilder.setContentTitle(getString(R.string.creatting_video))
                .setContentText(getString(R.string.making_process))
                .setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.build();
        // The whole encode runs on this worker thread, so onHandleIntent returns only after
        // startEncoding does.
        startEncoding();
    }

    public CreateVideoService(String name) {
        super(name);
    }

    /**
     * Inserts the finished file into MediaStore, then asks the media scanner to index the same
     * path; duration is stored in milliseconds, so a 12 second video gives 12000.
     */
    final void registerMedia(String path) {
        long length = new File(path).length();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATA, path);
        contentValues.put(MediaStore.MediaColumns.SIZE, length);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
        contentValues.put(MediaStore.Video.VideoColumns.DURATION, this.totalDuration * 1000.0f);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() + "");
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() + "");
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile
                (new File(path))));
    }

    private void initFfmpeg() {
        // loadBinary is called twice with different callbacks; an unsupported-device error is
        // ignored on the first call and only printed on the second.
        try {
            this.ffmpeg.loadBinary(new CreateVideoCallbackAdapter(this));
        } catch (FFmpegNotSupportedException ignored) {
        }
        try {
            this.ffmpeg.loadBinary(new DefaultCreateCallback(this));
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kills any running FFmpeg job, deletes a partly written output if one exists and rescans its
     * path so the media index drops it, then stops the service.
     */
    final void cancelAndCleanup() {
        this.ffmpeg.killRunningProcesses();
        if (this.outputPath != null) {
            File file = new File(this.outputPath);
            if (file.exists()) {
                file.delete();
                MediaUtils.scanFile(getApplicationContext(), this.outputPath);
            }
        }
        stopSelf();
    }

    /**
     * Appends one line to video.txt in the lists folder, creating folder and file on first use;
     * the file is the concat demuxer's input list, so each line reads file '<path>'. On an I/O
     * error the line is lost and only a stack trace is printed.
     */
    public static void appendVideoList(String line) {
        if (!c.i.a.AppFolders.listsDir.exists()) {
            c.i.a.AppFolders.listsDir.mkdirs();
        }
        File file = new File(c.i.a.AppFolders.listsDir, "video.txt");
        Log.d("FFMPEG", "File append " + line);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true))) {
            bufferedWriter.append(line);
            bufferedWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as appendVideoList, but for audio.txt, the list prepareAudio feeds to the audio
     * concat run.
     */
    public static void appendAudioList(String line) {
        if (!c.i.a.AppFolders.listsDir.exists()) {
            c.i.a.AppFolders.listsDir.mkdirs();
        }
        File file = new File(c.i.a.AppFolders.listsDir, "audio.txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true))) {
            bufferedWriter.append(line);
            bufferedWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns an FFmpeg log line into a percentage of totalDuration; a line without "time=" returns
     * lastProgress unchanged, otherwise every match is published as seconds and the last match
     * sets the result.
     */
    final int parseProgress(String line) {
        int i = this.lastProgress;
        Matcher matcher = Pattern.compile(this.timePattern).matcher(line);
        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            // Reset first, so a line holding "time=" but no full HH:MM:SS.cc match yields 0 and
            // stores 0 in lastProgress.
            i = 0;
            while (matcher.find()) {
                String group = matcher.group();
                String substring = group.substring(group.lastIndexOf('=') + 1);
                //tokenize by :
                String[] dataList = substring.split(":");
                //Get the total second since 00:00.00
                float seconds = (Float.valueOf(dataList[0])) * 60 * 60 +
                        (Float.valueOf(dataList[1])) * 60 +
                        (Float.valueOf(dataList[2]));
                Log.e("time", "totalSecond:" + seconds);
                // For time=00:01:30.50 the seconds are 0 * 3600 + 1 * 60 + 30.50 = 90.5; with
                // totalDuration 120 that is 75 after the int cast.
                i = (int) (100.0f * seconds / this.totalDuration);
                publishProgress(seconds);
            }
            this.lastProgress = i;
        } else {
            Log.e("time", "not contain time " + line);
        }
        return i;
    }

    /**
     * Builds a music track at least as long as the video by listing the chosen song repeatedly in
     * audio.txt and stream-copying that list into audio.mp3 in one concat run. The old audio.mp3
     * and audio.txt are deleted first, so output and list lines from an earlier run are not
     * reused.
     */
    private void prepareAudio() {
        this.audioListFile = new File(c.i.a.AppFolders.listsDir, "audio.txt");
        this.mp3File = new File(c.i.a.AppFolders.videosDir, "audio.mp3");
        this.mp3File.delete();
        this.audioListFile.delete();
        if (app.getMusicData() != null) {
            int repeatCount = 0;
            // Repeat the audio track until it covers the whole video.
            while (true) {
                appendAudioList(String.format("file '%s'", app.getMusicData().getPath()));
                // The entry is written before this check, so the song is listed repeatCount + 1
                // times: with totalDuration 12 and a duration of 5000, the check fails at 0, 5000
                // and 10000 and passes at 15000, leaving four entries.
                if (totalDuration * 1000.0f <=
                        repeatCount * app.getMusicData().getDuration())
                    break;
                repeatCount++;
            }
            String[] command = new String[]{"-f", "concat", "-safe", "0", "-i", this.
                    audioListFile.getAbsolutePath(), "-c", "copy",
                    "-preset", "ultrafast", "-ac", "2", mp3File.getAbsolutePath()
            };
            concatStarted = true;
            // audioPrepared is not set on this path, so startEncoding's first loop waits until
            // that flag is set or STOP_KEY becomes 1.
            runFfmpeg(command);
        } else
            audioPrepared = true;
    }

    /**
     * Removes the notification with NOTIFICATION_ID using any Context, without needing a running
     * service.
     */
    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel
                (NOTIFICATION_ID);
    }

    /**
     * Deletes each entry directly inside the resolved VIDEO_DIR folder and rescans its path so the
     * media index forgets it, then deletes and rescans the folder itself.
     */
    public static void clearTempDirectory(Context context) {
        File file = new File(FileUtils.resolvePath(AppSettings.VIDEO_DIR));
        if (file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    new File(file, list[i]).delete();
                    MediaUtils.scanFile(context, new File(file, list[i]).getAbsolutePath());
                }
            }
            file.delete();
            MediaUtils.scanFile(context, file.getAbsolutePath());
        }
    }


    /**
     * A command that can't be started is reported on the main thread as a failed run, so the
     * progress screen stops, which also ends startEncoding's waits.
     */
    private void runFfmpeg(String[] command) {
        // A new listener for each run receives that command's callbacks.
        final VideoCreateListener listener = new VideoCreateListener(this);
        try {
            this.ffmpeg.execute(command, listener);
        } catch (final FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(e.getMessage()));
        }
    }



    /**
     * Posts to the main thread a percentage as a double: 90.5 seconds of a 120 second video gives
     * about 75.42.
     */
    private void publishProgress(final float progress) {
        new Handler(Looper.getMainLooper()).post(new VideoProgressRunnable(this, (progress * 100.0) / this.totalDuration));
    }

    private void startEncoding() {
        String[] command;
        // Seconds per photo times the number of transitions: 3 seconds and 5 photos give 3 * 4 =
        // 12 seconds.
        totalDuration = app.getSecond() * (app.getSelectedImages().size() - 1);
        Logger.log("timeeeeeee " + totalDuration);
        // The audio concat starts before the waits, so it runs while frames are still being
        // rendered.
        prepareAudio();
        // Wait until the audio track is ready or the user cancels.
        while (true) {
            // Both loops poll without sleeping, keeping this thread busy until a condition
            // changes.
            if (AppPreferences.getInstance(getApplicationContext()).get(STOP_KEY, Integer
                    .class).intValue() == 1) {
                Logger.log("cancel create video");
                break;
            }
            if (audioPrepared) {
                break;
            }
        }
        // Wait until all frames are rendered or the user cancels.
        while (true) {
            if (AppPreferences.getInstance(getApplicationContext()).get(STOP_KEY, Integer
                    .class) == ONE) {
                Logger.log("cancel create video");
                break;
            }
            // ImageCreatorService sets this volatile flag when it stops, after either success or
            // failure.
            if (ImageCreatorService.isFinished) {
                Logger.log("complete create image");
                break;
            }
        }
        // The list is rebuilt from scratch because appendVideoList only appends; each videoFrames
        // entry, held frames' repeats included, becomes one line.
        new File(c.i.a.AppFolders.listsDir, "video.txt").delete();
        for (int i = 0; i < app.videoFrames.size(); i++) {
            appendVideoList(String.format("file '%s'", app.videoFrames.get(i)));
        }

        File videoList = new File(c.i.a.AppFolders.listsDir, "video.txt");
        // Set before the final cancel check, so cancelAndCleanup can remove a file at this path.
        outputPath = new File(c.i.a.AppFolders.videosDir, outputName).getAbsolutePath();
        // Plain slideshow, with no music and getFrame() at -1. Input is read at 50 / getSecond()
        // entries per second and output at 50 fps, so with getSecond() 2 the input runs at 25 per
        // second and 50 list entries span 2 seconds.
        if (app.getMusicData() == null && app.getFrame() == -1) {
            command = new String[]{
                    "-r", String.valueOf(50.0f / app.getSecond()),
                    "-f", "concat",
                    "-safe", "0",
                    "-i", videoList.getAbsolutePath(),
                    "-r", "50",
                    "-c:v", "libx264",
                    "-preset", "ultrafast",
                    "-pix_fmt", "yuv420p", outputPath
            };
        } else if (app.getFrame() != -1) {
            // The overlay PNG is rendered once from the frame resource, scaled to
            // MyApplication.width by height when its size differs, and reused while the file
            // exists.
            if (!c.i.a.AppFolders.overlayFile.exists()) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), app.getFrame());
                    if (bitmap.getWidth() != MyApplication.width || bitmap.getHeight() != MyApplication.height) {
                        bitmap = BitmapUtils.scale(bitmap, MyApplication.width, MyApplication.height);
                    }
                    try (FileOutputStream fileOutputStream = new FileOutputStream(c.i.a.AppFolders.overlayFile)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    }
                    // Recycled once written, since FFmpeg reads only the PNG on disk.
                    bitmap.recycle();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partly written overlay is not reused by a later save.
                    c.i.a.AppFolders.overlayFile.delete();
                }
            }
            Logger.log("fameeeeeeeeeeeeeeeee");
            // Inputs are 0 frame list, 1 overlay, 2 audio, and "overlay= 0:0" draws input 1 over
            // input 0. "-t" cuts the output at totalDuration, trimming any longer audio. Without
            // music the same overlay is drawn with no audio input and no -t limit.
            command = app.getMusicData() == null ? new String[]{
                    "-r", String.valueOf(50.0f / app.getSecond()),
                    "-f", "concat",
                    "-safe", "0",
                    "-i", videoList.getAbsolutePath(),
                    "-i", c.i.a.AppFolders.overlayFile.getAbsolutePath(),
                    "-filter_complex", "overlay= 0:0",
                    "-r", "50",
                    "-c:v", "libx264",
                    "-preset", "ultrafast",
                    "-pix_fmt", "yuv420p", outputPath
            } : new String[]{
                    "-r", String.valueOf(50.0f / app.getSecond()),
                    "-f", "concat",
                    "-safe", "0",
                    "-i", videoList.getAbsolutePath(),
                    "-i", c.i.a.AppFolders.overlayFile.getAbsolutePath(),
                    "-i", mp3File.getAbsolutePath(),
                    "-filter_complex", "overlay= 0:0",
                    "-strict", "experimental",
                    "-r", "50",
                    "-t", String.valueOf(totalDuration),
                    "-c:v", "libx264",
                    "-preset", "ultrafast",
                    "-pix_fmt", "yuv420p",
                    "-ac", "2", outputPath
            };
        } else {
            // Music without an overlay: input 1 is audio.mp3, and -t trims the looped track to
            // totalDuration.
            command = new String[]{
                    "-r", String.valueOf(50.0f / app.getSecond()),
                    "-f", "concat",
                    "-safe", "0",
                    "-i", videoList.getAbsolutePath(),
                    "-i", mp3File.getAbsolutePath(),
                    "-strict", "experimental",
                    "-r", "50",
                    "-t", String.valueOf(totalDuration),
                    "-c:v", "libx264",
                    "-preset", "ultrafast",
                    "-pix_fmt", "yuv420p",
                    "-ac", "2", outputPath
            };
        }
        System.gc();
        // Last cancel check, reading 0 when the key is unset; a cancel here removes any file at
        // outputPath instead of encoding.
        if (AppPreferences.getInstance(this).get(CreateVideoService.STOP_KEY, Integer.class, 0) == 1) {
            cancelAndCleanup();
        } else {
            runFfmpeg(command);
        }
    }
}
