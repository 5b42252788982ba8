package com.jalvomex.photovideos.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of durations, sizes and dates, name checks, media durations and the sort orders.
 */
public class AudioUtils {
    public static final Integer SORT_NAME_ASC = 0;
    public static final Integer SORT_NAME_DESC = 1;
    public static final Integer SORT_DATE_ASC = 2;
    public static final Integer SORT_DATE_DESC = 3;

    /** Characters a file name may not hold. */
    private static final String INVALID_CHARS = "\\/:*?\"<>|%#&'";

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Bytes as B, KB, MB or GB with one decimal. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /** A time in milliseconds, given as a string, in the given pattern. */
    public static String formatDate(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(Long.parseLong(millis)));
    }

    public static boolean hasInvalidChars(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (INVALID_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The media file's length in milliseconds, or 0 when it can't be read. */
    public static long getDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** A thumbnail is ready once its image is set. */
    public static boolean isThumbnailReady(ImageView imageView) {
        return imageView.getDrawable() != null;
    }

    public static void removeFromMediaStore(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
    }
}
