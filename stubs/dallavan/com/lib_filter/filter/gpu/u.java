package dallavan.com.lib_filter.filter.gpu;

import android.graphics.Bitmap;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's OpenGL overlay (texture / noise blend) filter, under the
 * shortened name the code uses: holds the overlay picture; b() gives it for the list's thumbnail.
 */
public class u extends ImageFilter {
    private final Bitmap overlay;

    public u(Bitmap overlay) {
        this.overlay = overlay;
    }

    public Bitmap b() {
        return overlay;
    }
}
