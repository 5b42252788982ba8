package com.jalvomex.photovideos;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.data.MusicData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import core.video.slideshow.theme.ThemeType;

/**
 * The app's shared state: the device's photos by folder, the chosen photos, music, theme,
 * frame, seconds per photo, and the flags the renderer and the encoder share.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /** The user is arranging or editing the chosen photos; the renderer waits meanwhile. */
    public static volatile boolean isEditMode = false;
    /** The chosen photos were reordered or removed. */
    public static boolean imagesChanged = false;
    /** Rendering of the preview's frames is to stop. */
    public static volatile boolean cancelled = false;
    /** The renderer is running. */
    public static boolean creatingImages = false;
    public static boolean themeChanged = false;
    /** Size of the rendered frames and of the video. */
    public static int width = 1280;
    public static int height = 720;

    /** Lowest position of a chosen photo that changed; Integer.MAX_VALUE when none did. */
    public int firstChangedIndex = Integer.MAX_VALUE;
    public boolean canPlay = false;
    /** Paths of the rendered frames, in play order. */
    public final List<String> videoFrames = new ArrayList<>();
    public ThemeType selectedTheme = ThemeType.Shine;

    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private Map<String, ArrayList<ImageItem>> folders = new LinkedHashMap<>();
    private String selectedFolder = "";
    private MusicData musicData;
    private float second = 2.0f;
    private int frame = -1;
    private String selectedThemeId = ThemeType.Shine.toString();
    private ProgressCallback progressCallback;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Reads the device's photos from MediaStore, grouped by folder name in the order found. */
    public void loadImages() {
        Map<String, ArrayList<ImageItem>> found = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String folder = cursor.getString(1);
                if (folder == null) {
                    folder = new File(path).getParentFile().getName();
                }
                ImageItem item = new ImageItem();
                item.path = path;
                item.folderName = folder;
                ArrayList<ImageItem> list = found.get(folder);
                if (list == null) {
                    list = new ArrayList<>();
                    found.put(folder, list);
                }
                list.add(item);
            }
            cursor.close();
        }
        folders = found;
        if (!folders.containsKey(selectedFolder) && !folders.isEmpty()) {
            selectedFolder = folders.keySet().iterator().next();
        }
    }

    public Map<String, ArrayList<ImageItem>> getFolders() {
        return folders;
    }

    public List<ImageItem> getImagesInFolder(String folder) {
        return folders.get(folder);
    }

    public String getSelectedFolder() {
        return selectedFolder;
    }

    public void setSelectedFolder(String folder) {
        selectedFolder = folder;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void setImages(ArrayList<ImageItem> images) {
        selectedImages.clear();
        selectedImages.addAll(images);
    }

    public void addSelectedImage(ImageItem item) {
        selectedImages.add(item);
        item.selectedNumber++;
    }

    public void removeSelectedImage(int position) {
        if (position < 0 || position >= selectedImages.size()) {
            return;
        }
        ImageItem item = selectedImages.remove(position);
        if (item.selectedNumber > 0) {
            item.selectedNumber--;
        }
    }

    public void clearSelectedImages() {
        for (ImageItem item : selectedImages) {
            item.selectedNumber = 0;
        }
        selectedImages.clear();
    }

    /** Makes the renderer start again from the first photo. */
    public void resetImageState() {
        firstChangedIndex = Integer.MAX_VALUE;
        imagesChanged = false;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }

    /** Seconds each photo shows. */
    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    /** The frame drawn over the video: a drawable id, or -1 for none. */
    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    /** Id of the selected theme, the same string as selectedTheme.toString(). */
    public String getSelectedTheme() {
        return selectedThemeId;
    }

    public void setSelectedTheme(String themeId) {
        selectedThemeId = themeId;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }
}
