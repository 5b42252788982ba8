/*
 * Delivers one image-progress value to the application's ProgressCallback when run, and does
 * nothing if no callback is registered at that moment.
 */
package com.jalvomex.photovideos.service;

import com.jalvomex.photovideos.ProgressCallback;

class ImageProgressRunnable implements Runnable {
    final ImageCreatorService service;
    /**
     * Captured at construction, so each runnable reports its own snapshot.
     */
    final float progress;
    ImageProgressRunnable(ImageCreatorService service, float progress) {
        this.service = service;
        this.progress = progress;
    }

    @Override
    public void run() {
        ProgressCallback progressCallback = service.app.getProgressCallback();
        if (progressCallback != null) {
            progressCallback.onImageProgress(progress);
        }
    }
}
