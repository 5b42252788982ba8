/*
 * Finishes a theme tap that ThemeSelectHandler deferred while images were being created. It reacts
 * only to an action_change_theme_1 broadcast while ThemeFragment.pendingChange is set, and it
 * clears that flag. When the stored theme differs from the applied one, it calls
 * AppFolders.clearFrames with a ThemeReloadCallback that schedules the apply step.
 */
package com.jalvomex.photovideos.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvomex.photovideos.activity.PreviewActivity;

class ThemeChangeReceiver extends BroadcastReceiver {
    final ThemeFragment owner;

    ThemeChangeReceiver(ThemeFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && intent.getAction().equals("action_change_theme_1") && this.owner.pendingChange) {
            // pendingChange is true here, so this sets it false, and later broadcasts do nothing
            // until another deferred tap.
            this.owner.pendingChange = !this.owner.pendingChange;
            PreviewActivity.sLastProgress = this.owner.selectedIndex;
            // This is an identity comparison, so picking the theme already applied only updates
            // sLastProgress.
            if (this.owner.themes.get(this.owner.selectedIndex) != this.owner.application.selectedTheme) {
                c.i.a.AppFolders.clearFrames(new ThemeReloadCallback(this));
            }
        }
    }
}
