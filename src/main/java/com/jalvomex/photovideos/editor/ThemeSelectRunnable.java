/*
 * Applies a theme tapped while no images were being created, and runs 500 ms after
 * ThemeSelectCallback is notified. It takes the themes, position and activity the callback
 * captured and sets them on the application and on ThemeFragment. It then restarts creation in
 * that activity and starts ImageCreatorService with the theme's name.
 */
package com.jalvomex.photovideos.editor;

import android.content.Intent;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.service.ImageCreatorService;
import com.jalvomex.photovideos.util.Logger;

import core.video.slideshow.theme.ThemeType;

class ThemeSelectRunnable implements Runnable {
    final ThemeSelectCallback owner;

    ThemeSelectRunnable(ThemeSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("xxx complete deleted");
        // A screen closed during the 500 ms delay gets no new theme and starts nothing.
        if (!this.owner.listener.owner.isAdded()) return;
        this.owner.listener.owner.application.videoFrames.clear();
        MyApplication application = this.owner.listener.owner.application;
        application.selectedTheme = (ThemeType) this.owner.themes.get(this.owner.position);
        // Stores the theme's name through setSelectedTheme, and the intent extra below reads it
        // back with getSelectedTheme.
        this.owner.listener.owner.application.setSelectedTheme(this.owner.listener.owner.application.selectedTheme.toString());
        this.owner.listener.owner.previewActivity = this.owner.activity;
        this.owner.listener.owner.previewActivity.restartCreation();
        // requireContext throws if the fragment is detached, but the isAdded check above returns
        // first in that case.
        Intent intent = new Intent(this.owner.listener.owner.requireContext(), ImageCreatorService.class);
        intent.putExtra("selected_theme", this.owner.listener.owner.application.getSelectedTheme());
        this.owner.listener.owner.requireContext().startService(intent);
    }
}
