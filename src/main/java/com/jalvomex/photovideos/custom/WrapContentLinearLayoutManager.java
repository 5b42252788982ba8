/*
 * Passes only the context to LinearLayoutManager, so the list gets the default vertical,
 * top-to-bottom layout.
 */
package com.jalvomex.photovideos.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The studio list's vertical layout manager.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
