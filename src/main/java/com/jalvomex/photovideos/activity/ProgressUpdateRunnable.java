/*
 * Maps a fraction of 0 to 400 onto the bar's first 25 points: 200 gives 12, and 400 gives 25,
 * where ProgressFinalRunnable starts.
 */
package com.jalvomex.photovideos.activity;

class ProgressUpdateRunnable implements Runnable {

    final ProgressActivity activity;
    final float fraction;

    ProgressUpdateRunnable(ProgressActivity progressActivity, float value) {
        activity = progressActivity;
        fraction = value;
    }

    @Override
    public void run() {
        this.activity.progressBar.setProgress(((int)(25f * fraction / 400f)));
    }
}
