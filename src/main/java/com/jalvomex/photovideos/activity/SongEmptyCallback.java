/*
 * FFmpeg binary-load response handler whose onSuccess does nothing, so a successful load leaves
 * the song screen unchanged.
 */
package com.jalvomex.photovideos.activity;

class SongEmptyCallback extends com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler {
    final SongEditActivity activity;

    SongEmptyCallback(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }
}
