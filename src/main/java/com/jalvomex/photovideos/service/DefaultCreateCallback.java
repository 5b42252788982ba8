package com.jalvomex.photovideos.service;

import c.d.a.a.o;

/**
 * Overrides nothing; the stored service reference is not used here.
 */
class DefaultCreateCallback extends o {
    final CreateVideoService service;
    DefaultCreateCallback(CreateVideoService service) {
        this.service = service;
    }
}
