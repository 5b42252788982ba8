package com.jalvomex.photovideos.service;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

class CreateVideoCallbackAdapter extends LoadBinaryResponseHandler {
    final CreateVideoService service;
    CreateVideoCallbackAdapter(CreateVideoService service) {
        this.service = service;
    }
    /**
     * An empty body, so calls to onSuccess() on this callback do nothing.
     */
    @Override
    public void onSuccess() {
    }
}
