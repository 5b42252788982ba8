package com.jalvomex.photovideos.activity;

import android.content.Intent;

import com.jalvomex.photovideos.editor.ThemeFragment;

/**
 * The preview's frames are cleared for the save: the progress screen makes the video under the
 * name typed in the save dialog.
 */
class SaveFinishedCallback implements ThemeFragment.ThemeChangeCallback {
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
