package com.jalvomex.photovideos;

/**
 * Hears how far the frames' rendering and the video's encoding have come, in percent.
 */
public interface ProgressCallback {
    void onImageProgress(float percent);

    void onVideoProgress(float percent);
}
