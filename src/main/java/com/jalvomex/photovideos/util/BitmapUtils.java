package com.jalvomex.photovideos.util;

import android.graphics.Bitmap;

/**
 * Bitmap sizing.
 */
public class BitmapUtils {
    /** The bitmap stretched to width x height. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
