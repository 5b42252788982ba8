/*
 * Handles a tap on a theme. When no images are being created, it clears pendingChange and records
 * the position. If the tapped theme also differs from the applied one, it starts the change
 * through AppFolders.clearFrames and a ThemeSelectCallback. While images are being created, it
 * stores the tap on ThemeFragment and sets pendingChange for ThemeChangeReceiver to finish later.
 */
package com.jalvomex.photovideos.editor;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.activity.PreviewActivity;
import com.jalvomex.photovideos.adapter.ThemeAdapter;
import com.jalvomex.photovideos.util.Logger;

import java.util.ArrayList;

import core.video.slideshow.theme.ThemeType;

class ThemeSelectHandler implements ThemeAdapter.ThemeSelectListener {
    final ThemeFragment owner;

    ThemeSelectHandler(ThemeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onThemeSelected(PreviewActivity ctx, int position, ArrayList<ThemeType> themes) {
        if (!MyApplication.creatingImages) {
            Logger.log("xxx 111111111111111111111111");
            this.owner.pendingChange = false;
            PreviewActivity.sLastProgress = position;
            if (themes.get(position) != this.owner.application.selectedTheme) {
                c.i.a.AppFolders.clearFrames(new ThemeSelectCallback(this, themes, position, ctx));
                return;
            }
            return;
        }
        Logger.log("xxx 2222222222222222222222222");
        // Each tap during creation overwrites the stored choice, so the last tap wins.
        this.owner.pendingChange = true;
        this.owner.previewActivity = ctx;
        this.owner.themes = themes;
        this.owner.selectedIndex = position;
    }
}
