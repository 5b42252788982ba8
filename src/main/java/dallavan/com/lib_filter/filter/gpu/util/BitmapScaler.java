package dallavan.com.lib_filter.filter.gpu.util;

import android.graphics.Bitmap;

/**
 * Scales a picture for showing it within a given box.
 */
public class BitmapScaler {

    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        return BitmapUtil.resizeBitmap(bitmap, maxWidth, maxHeight);
    }
}
