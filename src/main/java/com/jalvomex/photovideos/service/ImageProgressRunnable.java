package com.jalvomex.photovideos.service;

import com.jalvomex.photovideos.ProgressCallback;

class ImageProgressRunnable implements Runnable {
    final ImageCreatorService service;
    final float progress;
    ImageProgressRunnable(ImageCreatorService imageCreatorService, float f) {
        this.service = imageCreatorService;
        this.progress = f;
    }

    @Override
    public void run() {
        ProgressCallback progressCallback = service.app.getProgressCallback();
        if (progressCallback != null) {
            progressCallback.onImageProgress(progress);
        }
    }
}
