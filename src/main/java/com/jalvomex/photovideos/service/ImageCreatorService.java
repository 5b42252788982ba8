/*
 * Renders the transition frames of a slideshow on a background IntentService thread. For each
 * neighbouring pair of selected photos it loads both bitmaps, picks a MaskTheme effect by index,
 * draws MaskTheme.frameCount blended frames to JPEG files and appends their paths to
 * app.videoFrames, holding the first and last frame longer. MyApplication.cancelled, the selected
 * theme and app.isEditMode are re-checked throughout, so a cancel, a theme change or a photo edit
 * stops or restarts rendering. When it stops it broadcasts success or failure and sets the static
 * isFinished flag that CreateVideoService waits on.
 */
package com.jalvomex.photovideos.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.util.BitmapLoader;
import com.jalvomex.photovideos.util.Logger;
import com.jalvomex.photovideos.util.StorageUtils;
import com.jalvomex.photovideos.mask.MaskTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImageCreatorService extends IntentService {

    MyApplication app;
    public static final String THEME_EXTRA = "selected_theme";
    private static final CharSequence CHANNEL_NAME = "create_image";
    private static final String DESCRIPTION_KEY = "description_create_image";
    private static final String CHANNEL_ID = "chanel_id_create_image";
    private NotificationCompat.Builder notificationBuilder = null;
    private NotificationManager notificationManager;
    int imageCount;
    ArrayList<ImageItem> images;
    /**
     * Set by a load, effect or write error; once true, the loop stops at the next-photo load and
     * the failure broadcast is sent.
     */
    private boolean failed = false;
    private String themeId;
    /**
     * Volatile because CreateVideoService polls it from another thread; cleared at the start of
     * each run and set true when the run stops.
     */
    public static volatile boolean isFinished = false;

    public ImageCreatorService() {
        super(ImageCreatorService.class.getName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.log("manz", "destroy create image");
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public ImageCreatorService(String name) {
        super(name);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) this.getApplicationContext().
                getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel
                    (CHANNEL_ID, CHANNEL_NAME, importance);
            channel.setDescription(DESCRIPTION_KEY);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
        // Before Android O the builder is made without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else
            notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(getString(R.string.creatting_video))
                .setContentText(getString(R.string.making_process))
                .setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.build();
        themeId = intent.getStringExtra(THEME_EXTRA);
        images = app.getSelectedImages();
        app.resetImageState();
        isFinished = false;
        Logger.log("startttttttttttttt");
        // Fewer than three photos ends the run through failAndStop instead of rendering.
        if (images.size() < 3){
            failAndStop();
        } else
            createImages();
    }

    /**
     * Marks the run finished so CreateVideoService's wait ends, sends the fail_stop_service
     * broadcast and stops the service.
     */
    private void failAndStop() {
        failed = false;
        isFinished = true;
        sendBroadcast(new Intent("fail_stop_service"));
        stopSelf();
        Logger.log("xxxxxxxx");
    }

    private void createImages() {
        // Kept for notifyProgress, which counts imageCount - 1 transitions.
        imageCount = images.size();
        int nextIndex = 0;
        Bitmap bitmap = null;
        Bitmap nextBitmap = null;
        // One pass per transition: with 5 photos, index runs from 0 to 3, pairing photo index with
        // photo index + 1.
        for (int index = 0; index < images.size() - 1; index++) {
            MyApplication.creatingImages = true;
            // Low storage sets the app-wide cancelled flag and leaves failed false, so after the
            // loop the non-failure branch runs.
            if (StorageUtils.isLowStorage()) {
                sendBroadcast(new Intent("action_not_enough_space"));
                MyApplication.cancelled = true;
                failed = false;
                stopSelf();
                break;
            }
            if (!currentTheme()) break;
            if (MyApplication.cancelled) break;
            // Frames are written to a folder chosen by theme and transition index.
            File frameDir = c.i.a.AppFolders.framesDir(app.selectedTheme.toString(), index);
            // The first photo is always decoded; later passes reuse the previous nextBitmap unless
            // it is null or recycled.
            if (index == 0) {
                try {
                    bitmap = BitmapLoader.load(images.get(index).path,
                            MyApplication.width, MyApplication.height);
                } catch (Exception e) {
                    failed = true;
                    bitmap = null;
                }
            } else if (bitmap == null || bitmap.isRecycled()) {
                try {
                    bitmap = BitmapLoader.load(images.get(index).path, MyApplication.width, MyApplication.height);
                } catch (Exception e) {
                    failed = true;
                }
            }
            if (MyApplication.cancelled) break;
            try {
                // Since index stops at images.size() - 2, nextIndex comes out as index + 1.
                if (images.size() - 1 < (index + 1)) {
                    nextIndex = images.size() - 1;
                } else if (index + 1 >= images.size()) {
                    nextIndex = images.size() - 1;
                } else {
                    nextIndex = index + 1;
                }
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                failed = true;
                nextIndex = 0;
            } catch (Exception e) {
                failed = true;
                nextIndex = 0;
            }
            if (!MyApplication.cancelled) {
                if (!failed) {
                    nextBitmap = BitmapLoader.load(images.get(nextIndex).path,
                            MyApplication.width, MyApplication.height);
                } else break;
            } else break;
            MaskTheme.prepare();
            // Effects cycle by transition index: with 3 effects, transition 4 uses effect 4 % 3 =
            // 1.
            MaskTheme.MaskEffect effect = app.selectedTheme.getEffects().get(index % app.selectedTheme.getEffects().size());
            if (effect.isEnabled()) {
                try {
                    effect.apply(bitmap, nextBitmap);
                } catch (Exception e) {
                    failed = true;
                }
            }
            // A photo that could not be loaded ends the loop as a failure.
            if (bitmap == null || nextBitmap == null) {
                failed = true;
                break;
            } else {
                int frameIndex = 0;
                while (frameIndex < MaskTheme.frameCount && !MyApplication.cancelled && currentTheme() && !MyApplication.cancelled) {
                    Bitmap frameBitmap;
                    if (effect.isEnabled()) {
                        try {
                            frameBitmap = effect.render(bitmap, nextBitmap, frameIndex);
                        } catch (Exception e) {
                            failed = true;
                            frameBitmap = null;
                        }
                    } else {
                        // Without an enabled effect the frame is built in two passes: DST_OUT
                        // removes the current photo's pixels wherever this frame's mask is opaque,
                        // then the result is drawn over the next photo, which shows through those
                        // holes.
                        Bitmap maskedBitmap = Bitmap.createBitmap(MyApplication.width, MyApplication.height, Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        Canvas canvas = new Canvas(maskedBitmap);
                        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                        canvas.drawBitmap(effect.createMask(MyApplication.width, MyApplication.height, frameIndex), 0.0f, 0.0f, paint);
                        frameBitmap = Bitmap.createBitmap(MyApplication.width, MyApplication.height, Bitmap.Config.ARGB_8888);
                        Canvas canvas1 = new Canvas(frameBitmap);
                        canvas1.drawBitmap(nextBitmap, 0.0f, 0.0f, null);
                        canvas1.drawBitmap(maskedBitmap, 0.0f, 0.0f, new Paint());
                    }
                    if (currentTheme()) {
                        // Names use two digits, so frameIndex 7 writes img07.jpg; an older file
                        // with that name is deleted first.
                        File output = new File(frameDir, String.format("img%02d.jpg", frameIndex));
                        try {
                            if (output.exists()) {
                                output.delete();
                            }
                            try (FileOutputStream stream = new FileOutputStream(output)) {
                                frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            }
                        } catch (Exception e) {
                            failed = true;
                            e.printStackTrace();
                        }
                        // Wait while the photos are being edited; a changed index moves rendering to that image.
                        boolean clearFrames = false;
                        // Spins without sleeping while isEditMode is true. A firstChangedIndex other
                        // than Integer.MAX_VALUE moves rendering to that transition.
                        while (app.isEditMode) {
                            int newIndex = app.firstChangedIndex;
                            if (newIndex != Integer.MAX_VALUE) {
                                index = newIndex;
                                clearFrames = true;
                            }
                            if (MyApplication.cancelled) {
                                Logger.log("BREAKKKKKKKKKKKKKKKKKK");
                                isFinished = true;
                                stopSelf();
                                return;
                            }
                        }
                        if (clearFrames) {
                            ArrayList<String> objList = new ArrayList<>();
                            objList.addAll(app.videoFrames);
                            app.videoFrames.clear();
                            // Keeps 50 entries per transition before the changed one: index 2
                            // keeps the first 100 paths, or fewer if the list is shorter.
                            int overlappedFrameIndex = Math.max(0, index) * 50;
                            for (int i = 0; i < Math.min(objList.size(), overlappedFrameIndex); i++) {
                                app.videoFrames.add(objList.get(i));
                            }
                            app.firstChangedIndex = Integer.MAX_VALUE;
                            // Rendering starts again at the changed transition, from its own
                            // photos: the loop's step lands on index, and both bitmaps reload.
                            index--;
                            nextBitmap = null;
                            break;
                        }
                        // A path is added once per output frame, so repeating it holds that image
                        // on screen.
                        if (currentTheme() && !MyApplication.cancelled) {
                            app.videoFrames.add(output.getAbsolutePath());
                            notifyProgress();
                            // The first and last frames of a transition are held longer.
                            int frameRemaining;
                            // Frame 0 is added 14 more times, 15 in all, and the last frame
                            // likewise, so a full transition adds frameCount + 28 entries.
                            if (frameIndex == 0) {
                                for (frameRemaining = 0; frameRemaining < 14 && currentTheme() && !MyApplication.cancelled; frameRemaining++) {
                                    app.videoFrames.add(output.getAbsolutePath());
                                    notifyProgress();
                                }
                            }
                            // Subtracting 1.0f compares frameIndex as a float with the last frame
                            // index.
                            if (frameIndex == MaskTheme.frameCount - 1.0f) {
                                for (frameRemaining = 0; frameRemaining < 14 && currentTheme() && !MyApplication.cancelled; frameRemaining++) {
                                    app.videoFrames.add(output.getAbsolutePath());
                                    notifyProgress();
                                }
                            }
                            frameIndex++;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The next photo becomes the current one, so each photo is decoded once; after an
                // edit reset this is null, which forces a reload.
                bitmap = nextBitmap;
            }
        }
        // Both endings set creatingImages false, clear Glide's disk cache, set isFinished and
        // stop; only the broadcast differs.
        if (failed) {
            sendBroadcast(new Intent("action_create_image_failed"));
            Logger.log("xxx isFailed create image");
            failed = false;
            MyApplication.creatingImages = false;
            Glide.get(this).clearDiskCache();
            isFinished = true;
            currentTheme();
            stopSelf();
        } else {
            Logger.log("xxx image finish create image");
            MyApplication.creatingImages = false;
            sendBroadcast(new Intent("action_change_theme_1"));
            Glide.get(this).clearDiskCache();
            isFinished = true;
            currentTheme();
            stopSelf();
        }
    }


    /**
     * True while the theme this run started for is still the app's selected theme; after a change,
     * rendering ends at the next check.
     */
    private boolean currentTheme() {
        if (themeId.equals(app.getSelectedTheme())) {
            return true;
        } else return false;
    }


    /**
     * Scales a percentage into the first quarter of the bar: 80 becomes 80 * 25 / 100 = 20 of 100.
     */
    private void updateNotificationProgress(int progress) {
        notificationBuilder.setProgress(100, (int) ((progress * 25.0f) / 100.0f),
                false);
        notificationManager.notify(CreateVideoService.NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here because onHandleIntent reads app before doing anything else with the images.
        app = MyApplication.getInstance();
    }

    private void notifyProgress() {
        // 50 entries per transition: with 5 images, 200 entries count as 100%.
        float progress = app.videoFrames.size() * 100.0f / ((imageCount - 1) * 50);
        new Handler(Looper.getMainLooper()).post(new ImageProgressRunnable(this, progress));
    }
}
