/*
 * Broadcast receiver for the update_image action. It replaces the image at the activity's
 * selectedPosition in the application's selected-image list with MediaUtils.updatedImage, then
 * refreshes the adapter; null intents, missing actions and other actions are ignored.
 */
package com.jalvomex.photovideos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.util.MediaUtils;

class ImageUpdateReceiver extends BroadcastReceiver {
    final EditImageActivity activity;

    ImageUpdateReceiver(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals("update_image")) {
                // Clamps an out-of-range position to the last index, e.g. 3 images with position 5
                // becomes 2.
                if (MyApplication.getInstance().getSelectedImages().size() <= activity.selectedPosition) {
                    activity.selectedPosition = MyApplication.getInstance().getSelectedImages().size() - 1;
                }
                // The outgoing item's selectedNumber is lowered by one but never below zero before
                // the item is replaced.
                if ((MyApplication.getInstance().getSelectedImages().get(activity.selectedPosition)).selectedNumber > 0) {
                    (MyApplication.getInstance().getSelectedImages().get(activity.selectedPosition)).selectedNumber = (MyApplication.getInstance().getSelectedImages().get(activity.selectedPosition)).selectedNumber - 1;
                }
                MyApplication.getInstance().getSelectedImages().set(activity.selectedPosition, MediaUtils.updatedImage);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
