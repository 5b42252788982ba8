/*
 * Turns the "cancel_video" broadcast into a stop flag stored in the app preferences.
 * VideoCreateListener reads that flag on each progress line and on success, and tears the video
 * job down when it is set.
 */
package com.jalvomex.photovideos.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvomex.photovideos.util.AppPreferences;

class CancelVideoReceiver extends BroadcastReceiver {
    final CreateVideoService service;
    CancelVideoReceiver(CreateVideoService service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than "cancel_video" is ignored.
        switch (intent.getAction()) {
            case "cancel_video":
                // Raise the STOP flag; the running video job checks it and cancels itself
                AppPreferences.getInstance(service.getApplicationContext()).put(CreateVideoService.STOP_KEY, CreateVideoService.ONE);
                break;
        }
    }
}
