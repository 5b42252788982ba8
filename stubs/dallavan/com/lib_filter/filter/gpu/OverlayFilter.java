package dallavan.com.lib_filter.filter.gpu;

import android.graphics.Bitmap;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's OpenGL overlay (texture / noise blend) filter: holds the
 * overlay picture; getBitmap() gives it for the list's thumbnail.
 */
public class OverlayFilter extends ImageFilter {
    private final Bitmap overlay;

    public OverlayFilter(Bitmap overlay) {
        this.overlay = overlay;
    }

    public Bitmap getBitmap() {
        return overlay;
    }
}
