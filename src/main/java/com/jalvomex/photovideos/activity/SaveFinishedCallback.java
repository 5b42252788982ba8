package com.jalvomex.photovideos.activity;

import android.content.Intent;

/**
 * The preview's frames are cleared for the save: the progress screen makes the video under the
 * name typed in the save dialog.
 */
class SaveFinishedCallback implements c.i.a.a_2.CleanupCallback {
    final PreviewActivity activity;

    SaveFinishedCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeChangeReady() {
        activity.startActivity(new Intent(activity, ProgressActivity.class)
                .putExtra(Intent.EXTRA_TEXT, activity.nameInput.getText().toString().trim() + ".mp4"));
    }
}
