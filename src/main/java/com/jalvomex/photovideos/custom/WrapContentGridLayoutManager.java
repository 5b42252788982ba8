package com.jalvomex.photovideos.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical grid layout with the given number of columns.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
