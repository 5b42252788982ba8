/*
 * Drives the studio list's multi-select mode by writing StudioActivity's shared fields. Creating
 * the mode sets inActionMode and resets the count, and menu clicks call back into the activity.
 * Destroying the mode clears every selection mark. Each step ends with notifyDataSetChanged so the
 * rows redraw their check boxes from these fields.
 */
package com.jalvomex.photovideos.activity;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.VideoItem;

/**
 * Multi-select: while the action mode is on (inActionMode) the rows show check boxes; select all and
 * delete act on the ticked videos, and leaving clears the selection.
 */
class StudioActionModeCallback implements ActionMode.Callback {
    final StudioActivity activity;

    StudioActionModeCallback(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_studio_action, menu);
        this.activity.inActionMode = true;
        this.activity.selectedCount = 0;
        // The title shows the selected count, which starts at 0 here.
        mode.setTitle(String.valueOf(0));
        this.activity.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                this.activity.selectAll();
                break;
            case R.id.action_delete_selected:
                this.activity.confirmDeleteSelected(mode);
                break;
            default:
                break;
        }
        // True reports every click as handled, including ids that fall to the default case.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.activity.inActionMode = false;
        this.activity.allSelected = false;
        this.activity.selectedCount = 0;
        // Both the selectedVideos list and each item's own flag are cleared, so the next action
        // mode starts with nothing ticked.
        this.activity.selectedVideos.clear();
        for (VideoItem video : this.activity.videos) {
            video.setSelected(false);
        }
        // Clearing the activity's reference lets it see that no action mode is open.
        this.activity.actionMode = null;
        this.activity.adapter.notifyDataSetChanged();
    }
}
