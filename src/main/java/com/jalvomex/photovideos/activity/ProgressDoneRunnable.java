/*
 * Runs once video creation has finished. It marks the video to be kept, clears the temp directory,
 * and resets the application's selected images, frame (-1), second value (3) and theme (Shine). It
 * then opens the studio flagged as coming from a video, finishes the progress screen and shows an
 * interstitial.
 */
package com.jalvomex.photovideos.activity;

import android.content.Intent;

import com.jalvomex.photovideos.service.CreateVideoService;

import core.video.slideshow.theme.ThemeType;

class ProgressDoneRunnable implements Runnable {

    final ProgressActivity activity;

    ProgressDoneRunnable(ProgressActivity progressActivity) {
        activity = progressActivity;
    }

    @Override
    public void run() {
        this.activity.keepVideo = true;
        CreateVideoService.clearTempDirectory(this.activity);
        this.activity.application.clearSelectedImages();
        this.activity.application.setFrame(-1);
        this.activity.application.setSecond(3f);
        this.activity.application.selectedTheme = ThemeType.Shine;
        Intent intent = new Intent(this.activity, StudioActivity.class);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        this.activity.startActivity(intent);
        this.activity.finishScreen();
        this.activity.showInterstitialAd(true);
    }
}
