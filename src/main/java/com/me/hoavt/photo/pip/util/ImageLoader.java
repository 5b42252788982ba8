package com.me.hoavt.photo.pip.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : ImageUtil.correctOrientation(path, bitmap);
    }
}
