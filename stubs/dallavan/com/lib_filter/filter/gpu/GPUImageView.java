package dallavan.com.lib_filter.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's OpenGL preview view, which cannot run here: shows the picture
 * as it is and keeps the filter it is given; rendering draws nothing new.
 */
public class GPUImageView extends ImageView {
    private ImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    public ImageFilter getFilter() {
        return filter;
    }

    public void requestRender() {
        invalidate();
    }
}
