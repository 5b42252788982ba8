package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;
import android.support.v7.view.ActionMode;

/**
 * Deletes the selected videos, then leaves action mode. deleteSelected runs first because it
 * still sets the action mode's title.
 */
class StudioDeleteSelectedListener implements DialogInterface.OnClickListener {
    final StudioActivity activity;
    final ActionMode mode;

    StudioDeleteSelectedListener(StudioActivity studioActivity, ActionMode actionMode) {
        this.activity = studioActivity;
        this.mode = actionMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteSelected();
        this.mode.finish();
    }
}
