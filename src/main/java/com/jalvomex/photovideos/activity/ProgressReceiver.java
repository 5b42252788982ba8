/*
 * Receives the video service's broadcasts for ProgressActivity, turns each action string into an
 * index, then acts on that index in a second switch. Finish sets the bar to 100, stores the file
 * path and schedules the delayed follow-up. Failure and low space stop creation, and the
 * theme-change action restarts creation. Null intents, null actions and unknown actions pass
 * through with no effect.
 */
package com.jalvomex.photovideos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvomex.photovideos.util.Logger;

class ProgressReceiver extends BroadcastReceiver {

    final ProgressActivity activity;

    ProgressReceiver(ProgressActivity progressActivity) {
        activity = progressActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction() != null) {
                // -1 is the no-match value; the second switch has no case for it.
                int switchValue = -1;
                switch (intent.getAction()) {
                    case "action_change_theme_1":
                        switchValue = 3;
                        break;
                    case "Finish_create":
                        switchValue = 0;
                        break;
                    case "action_not_enough_space":
                        switchValue = 2;
                        break;
                    case "action_faild_create_video1":
                        switchValue = 1;
                        break;
                    default:
                        break;
                }
                switch(switchValue) {
                    case 0:
                        Log.e("xxx clear finish create", "start video");
                        this.activity.progressBar.setProgress(100);
                        // The path comes from the File_path extra and is null if the broadcast
                        // lacks it; it is stored before the delayed task is scheduled.
                        this.activity.videoFileName = intent.getStringExtra("File_path");
                        this.activity.scheduleDelayedTask();
                        break;
                    case 1:
                        // Failure and lack of space both go to stopCreation and differ only in the
                        // flag, which is true for lack of space.
                        this.activity.stopCreation(false);
                        break;
                    case 2:
                        this.activity.stopCreation(true);
                        break;
                    case 3:
                        Logger.log("xxx create video not sync");
                        this.activity.startVideoCreation();
                        break;
                }
            }
        }
    }
}
