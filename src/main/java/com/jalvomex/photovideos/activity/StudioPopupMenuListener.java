/*
 * Handles the overflow popup of a single row. Each menu id maps to one StudioActivity action, and
 * the position bound at creation is passed to every action except rename and trim.
 */
package com.jalvomex.photovideos.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.jalvomex.photovideos.R;

/**
 * The actions of a row's popup menu, for the video at position.
 */
class StudioPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final StudioActivity activity;
    final int position;

    StudioPopupMenuListener(StudioActivity studioActivity, int position) {
        this.activity = studioActivity;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Unknown ids do nothing but are still reported as consumed by the true return below.
        switch (menuItem.getItemId()) {
            case R.id.popup_play:
                this.activity.playVideo(this.position);
                break;
            case R.id.popup_share:
                this.activity.shareVideo(this.position);
                break;
            case R.id.popup_rename:
                // renamePosition was set to this position before the popup opened.
                this.activity.showRenameDialog();
                break;
            case R.id.popup_details:
                this.activity.showDetailDialog(this.position);
                break;
            case R.id.popup_delete:
                this.activity.confirmDelete(this.position);
                break;
            case R.id.popup_trim:
                // Trim does not use the position.
                this.activity.openTrimmerApp();
                break;
            default:
                break;
        }
        return true;
    }
}
