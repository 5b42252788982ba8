package dallavan.com.lib_filter.filter.gpu;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import dallavan.com.lib_filter.filter.callback.OnBitmapResultListener;
import dallavan.com.lib_filter.filter.callback.OnFilterFinishListener;
import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's OpenGL filter applier, which cannot run here: hands back an
 * unchanged copy of the picture at once, whatever filter is picked.
 */
public class FilterApplier {

    public static void apply(FragmentActivity activity, Bitmap bitmap, FilterRes filter, ImageFilter extra,
                             OnFilterFinishListener finishListener, OnBitmapResultListener listener) {
        listener.onBitmapReady(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }
}
