package dallavan.com.lib_filter.filter.gpu;

import android.graphics.Bitmap;

import dallavan.com.lib_filter.filter.callback.FilterCallback;
import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's OpenGL renderer, which cannot run here: hands back an
 * unchanged copy of the picture at once.
 */
public class FilterRenderer {

    public static void render(Bitmap bitmap, ImageFilter filter, FilterCallback callback) {
        callback.onFilterApplied(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }
}
