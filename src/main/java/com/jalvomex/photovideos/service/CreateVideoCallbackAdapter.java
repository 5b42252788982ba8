package com.jalvomex.photovideos.service;

import c.d.a.a.o;

class CreateVideoCallbackAdapter extends o {
    final CreateVideoService service;
    CreateVideoCallbackAdapter(CreateVideoService service) {
        this.service = service;
    }
    /**
     * An empty body, so calls to a() on this callback do nothing.
     */
    @Override
    public void a() {
    }
}
