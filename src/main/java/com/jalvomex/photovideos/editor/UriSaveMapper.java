package com.jalvomex.photovideos.editor;

import android.net.Uri;
import android.support.annotation.NonNull;

import d.a.h_2;

/**
 * The incoming Boolean is ignored. The result is built from the owner's crop view, this uri and
 * frameRect.
 */
class UriSaveMapper implements d.a.f.o<Boolean, h_2> {
    final CropFragment owner;
    final Uri uri;

    UriSaveMapper(CropFragment owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public h_2 apply(@NonNull Boolean success) throws Exception {
        return owner.cropView.c(this.uri)
                .a(true)
                .a(owner.frameRect)
                .a();
    }
}
