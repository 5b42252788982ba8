/*
 * Carries the themes list, position and activity captured when a theme was tapped, and runs a
 * ThemeSelectRunnable 500 ms after being notified. The runnable reads these captured values rather
 * than ThemeFragment's fields.
 */
package com.jalvomex.photovideos.editor;

import android.os.Handler;

import com.jalvomex.photovideos.activity.PreviewActivity;

import java.util.ArrayList;

class ThemeSelectCallback implements ThemeFragment.ThemeChangeCallback {
    final ThemeSelectHandler listener;
    final int position;
    final PreviewActivity activity;
    final ArrayList themes;

    ThemeSelectCallback(ThemeSelectHandler listener, ArrayList themes, int position, PreviewActivity activity) {
        this.listener = listener;
        this.themes = themes;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onThemeChangeReady() {
        new Handler().postDelayed(new ThemeSelectRunnable(this), 500);
    }
}
