package dallavan.com.lib_filter.filter.callback;

import android.graphics.Bitmap;

/**
 * Receives the picture rendered with a filter chain.
 */
public interface FilterCallback {
    void onFilterApplied(Bitmap bitmap);
}
