package com.jalvomex.photovideos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the studio list when the player has deleted a video ("delete_videl").
 */
class DeleteVideoReceiver extends BroadcastReceiver {
    final StudioActivity activity;

    DeleteVideoReceiver(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.refreshList();
    }
}
