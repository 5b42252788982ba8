package dallavan.com.lib_filter.filter;

import android.graphics.Bitmap;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's OpenGL filter task, which cannot run here: hands back an
 * unchanged copy of the picture at once.
 */
public class FilterTask {
    private final Bitmap bitmap;
    private final ImageFilter filter;
    private final OnFilterListener listener;

    public FilterTask(Bitmap bitmap, ImageFilter filter, OnFilterListener listener) {
        this.bitmap = bitmap;
        this.filter = filter;
        this.listener = listener;
    }

    public void execute() {
        listener.onFilterDone(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public interface OnFilterListener {
        void onFilterDone(Bitmap bitmap);
    }
}
