package com.jalvomex.photovideos.adapter;

/**
 * Runs the call with the theme name off the calling thread.
 */
class ThemeSelectThread extends Thread {
    final ThemeAdapter2 adapter;
    final String themeName;

    ThemeSelectThread(ThemeAdapter2 themeAdapter2, String themeName) {
        adapter = themeAdapter2;
        this.themeName = themeName;
    }

    public void run() {
        c.i.a.AppFolders.clearThemeFrames(themeName);
    }
}
