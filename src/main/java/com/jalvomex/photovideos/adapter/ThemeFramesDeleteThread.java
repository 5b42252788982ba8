/*
 * Runs AppFolders.clearThemeFrames for one theme name on its own thread, so the caller is not
 * blocked.
 */
package com.jalvomex.photovideos.adapter;

class ThemeFramesDeleteThread extends Thread {
    final ThemeAdapter adapter;
    final String themeName;

    ThemeFramesDeleteThread(ThemeAdapter themeAdapter, String themeName) {
        adapter = themeAdapter;
        this.themeName = themeName;
    }

    public void run() {
        c.i.a.AppFolders.clearThemeFrames(themeName);
    }
}
