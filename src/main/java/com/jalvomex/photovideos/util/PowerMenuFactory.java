/*
 * Builds a popup of three resolution labels drawn by TitleMenuAdapter. The popup reports the
 * clicked label to the listener and is bound to the owner's lifecycle.
 */
package com.jalvomex.photovideos.util;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.jalvomex.photovideos.adapter.TitleMenuAdapter;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.OnMenuItemClickListener;

/**
 * Builds the save dialog's resolution menu; the item at index 1 (720p) is the default.
 */
public class PowerMenuFactory {

    public static CustomPowerMenu createMenu(Context context, LifecycleOwner owner,
                                             OnMenuItemClickListener<String> listener, int width, int height) {
        // The width is half the shorter of width and height: for 1080 and 1920 that is 540.
        return new CustomPowerMenu.Builder<>(context, new TitleMenuAdapter())
                .addItem("480p")
                .addItem("720p")
                .addItem("1080p")
                .setLifecycleOwner(owner)
                .setOnMenuItemClickListener(listener)
                .setWidth(Math.min(width, height) / 2)
                .build();
    }
}
