package com.me.hoavt.photo.pip.util;

import android.app.Activity;
import android.graphics.Bitmap;

import dallavan.com.lib_filter.filter.gpu.util.BitmapUtil;

/**
 * Loads a picture file no wider than needed, upright.
 */
public class ImageLoader {
    private final Activity activity;

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Decodes the file at path, halving its size while it stays at least reqWidth wide, and turns
     * it as its EXIF data says. Returns null if the file can't be decoded.
     */
    public Bitmap loadBitmap(String path, int reqWidth) {
        // A required height of 0 leaves the height out of the halving.
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path, reqWidth, 0);
        return bitmap == null ? null : ImageUtil.correctOrientation(path, bitmap);
    }
}
