package com.jalvomex.photovideos.activity;

import media.command.response.handler.BaseResponseHandler;

/**
 * Keeps the SongEditActivity but overrides no callback, so BaseResponseHandler's behaviour applies
 * unchanged.
 */
class SongEditHandler extends BaseResponseHandler {
    final SongEditActivity activity;

    SongEditHandler(SongEditActivity activity) {
        this.activity = activity;
    }
}
