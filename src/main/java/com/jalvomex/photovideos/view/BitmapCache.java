package com.jalvomex.photovideos.view;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps kept in memory by key, one per key.
 */
public class BitmapCache {
    private static final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static void put(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }

    public static Bitmap get(String key) {
        return bitmaps.get(key);
    }
}
