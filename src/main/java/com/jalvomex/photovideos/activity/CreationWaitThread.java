/*
 * Polls the shared frame list every 100 ms until it holds a path. If the preview is finishing or
 * the thread is interrupted, the wait ends without ever starting play.
 */
package com.jalvomex.photovideos.activity;

/**
 * Waits until the first frames are rendered, then starts playback on the UI thread.
 */
class CreationWaitThread extends Thread {
    final PreviewActivity activity;

    CreationWaitThread(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void run() {
        while (activity.app.videoFrames.isEmpty()) {
            if (activity.isFinishing()) {
                return;
            }
            try {
                sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        // play() is posted because this loop runs off the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.slideshowPlayer.play();
            }
        });
    }
}
