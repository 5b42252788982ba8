package com.me.hoavt.photo.pip.util;

import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

/**
 * The starting size of a text sticker for the screen.
 */
public class TextSizeUtils {

    /** A twelfth of the screen width in dp, kept within the size bar's 12 to 50. */
    public static int getTextSize(FragmentActivity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int size = Math.round(metrics.widthPixels / metrics.density / 12);
        return Math.max(12, Math.min(50, size));
    }
}
