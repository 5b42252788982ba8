package com.jalvomex.photovideos.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.jalvomex.photovideos.data.ImageItem;

/**
 * Tells the media store of new or changed files, and hands the editor's saved photo on.
 */
public class MediaUtils {
    /** The photo the editor saved last, for the arrange screen to put in place. */
    public static ImageItem updatedImage;

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void scanMedia(Activity activity, Uri uri) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
