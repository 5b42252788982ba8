package dallavan.com.lib_filter.filter.callback;

import android.graphics.Bitmap;

/**
 * Receives the picture a filter was applied to.
 */
public interface OnBitmapResultListener {
    void onBitmapReady(Bitmap bitmap);
}
