package com.jalvomex.photovideos.activity;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

/**
 * Keeps the SongEditActivity but overrides no callback, so LoadBinaryResponseHandler's behaviour applies
 * unchanged.
 */
class SongEditHandler extends LoadBinaryResponseHandler {
    final SongEditActivity activity;

    SongEditHandler(SongEditActivity activity) {
        this.activity = activity;
    }
}
