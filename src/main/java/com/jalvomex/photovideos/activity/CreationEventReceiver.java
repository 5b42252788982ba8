package com.jalvomex.photovideos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the preview when rendering its frames failed, found too little space or too few photos.
 */
class CreationEventReceiver extends BroadcastReceiver {
    final PreviewActivity activity;

    CreationEventReceiver(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.stopCreation();
    }
}
