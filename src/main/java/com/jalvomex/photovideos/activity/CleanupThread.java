package com.jalvomex.photovideos.activity;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache of the old frames, off the main thread.
 */
class CleanupThread extends Thread {
    final PreviewActivity activity;

    CleanupThread(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void run() {
        Glide.get(activity).clearDiskCache();
    }
}
