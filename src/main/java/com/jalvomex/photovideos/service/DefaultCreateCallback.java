/*
 * Binary-load callback holding the video service; it overrides no handler, so the library defaults
 * apply.
 */
package com.jalvomex.photovideos.service;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

class DefaultCreateCallback extends LoadBinaryResponseHandler {
    final CreateVideoService service;
    DefaultCreateCallback(CreateVideoService service) {
        this.service = service;
    }
}
