/*
 * Decodes a downsampled photo, letterboxes it into a new black bitmap of the exact size, then
 * recycles the decoded copy. It returns null when decoding fails.
 */
package com.jalvomex.photovideos.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import dallavan.com.lib_filter.filter.gpu.util.BitmapUtil;

/**
 * Loads a photo as a width x height bitmap: the photo scaled to fit, centred on black.
 */
public class BitmapLoader {

    public static Bitmap load(String path, int width, int height) {
        Bitmap photo = BitmapUtil.decodeSampledBitmap(path, width, height);
        if (photo == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        // The smaller ratio keeps the whole photo inside. A decoded 4000 x 3000 photo in 1280 x
        // 720 gives min(0.32, 0.24) = 0.24, so it is drawn at 960 x 720 with 160 px black bars on
        // each side.
        float scale = Math.min((float) width / photo.getWidth(), (float) height / photo.getHeight());
        float w = photo.getWidth() * scale;
        float h = photo.getHeight() * scale;
        RectF target = new RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
        canvas.drawBitmap(photo, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        photo.recycle();
        return result;
    }
}
