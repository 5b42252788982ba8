/*
 * Applies a theme choice that was deferred while images were being created, and runs 500 ms after
 * ThemeReloadCallback is notified. It reaches the ThemeFragment through ThemeReloadCallback and
 * ThemeChangeReceiver, and reads the themes list, selectedIndex and previewActivity that
 * ThemeSelectHandler stored when it deferred the tap. It updates the application's theme, restarts
 * creation in the preview screen and starts ImageCreatorService with the theme's name.
 */
package com.jalvomex.photovideos.editor;

import android.content.Intent;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.service.ImageCreatorService;
import com.jalvomex.photovideos.util.Logger;

import core.video.slideshow.theme.ThemeType;

class ThemeApplyRunnable implements Runnable {
    final ThemeReloadCallback owner;

    ThemeApplyRunnable(ThemeReloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("xxx complete deleted");
        // A screen closed during the 500 ms delay gets no new theme and starts nothing.
        if (!this.owner.owner.owner.isAdded()) return;
        this.owner.owner.owner.application.videoFrames.clear();
        MyApplication application = this.owner.owner.owner.application;
        ThemeFragment themeFragment = this.owner.owner.owner;
        // Uses the index stored by the deferred tap. previewActivity was stored in the same step,
        // so it is set whenever this path runs.
        application.selectedTheme = (ThemeType) themeFragment.themes.get(themeFragment.selectedIndex);
        // Stores the theme's name through setSelectedTheme, and the intent extra below reads it
        // back with getSelectedTheme.
        this.owner.owner.owner.application.setSelectedTheme(this.owner.owner.owner.application.selectedTheme.toString());
        this.owner.owner.owner.previewActivity.restartCreation();
        // The service receives the theme name under the selected_theme extra.
        Intent intent = new Intent(this.owner.owner.owner.getContext(), ImageCreatorService.class);
        intent.putExtra("selected_theme", this.owner.owner.owner.application.getSelectedTheme());
        this.owner.owner.owner.getContext().startService(intent);
    }
}
