/*
 * Maps a 0 to 100 fraction onto the 25 to 100 part of the progress bar: 0 gives 25, 50 gives 62
 * and 100 gives 100.
 */
package com.jalvomex.photovideos.activity;

class ProgressFinalRunnable implements Runnable {

    final ProgressActivity activity;
    final float fraction;

    ProgressFinalRunnable(ProgressActivity progressActivity, float value) {
        activity = progressActivity;
        fraction = value;
    }

    @Override
    public void run() {
        this.activity.progressBar.setProgress(((int)((25f + 75f * fraction / 100f))));
    }
}
