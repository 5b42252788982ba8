/*
 * Delivers the stored video progress to the application's ProgressCallback when run, if a callback
 * is set at that moment.
 */
package com.jalvomex.photovideos.service;

import com.jalvomex.photovideos.ProgressCallback;

class VideoProgressRunnable implements Runnable {
    final CreateVideoService service;
    final double progress;
    VideoProgressRunnable(CreateVideoService service, double progress) {
        this.service = service;
        this.progress = progress;
    }
    @Override
    public void run() {
        ProgressCallback progressCallback = service.app.getProgressCallback();
        if (progressCallback != null) {
            // The double is narrowed to float before it is handed to the callback.
            progressCallback.onVideoProgress((float) this.progress);
        }
    }
}
