/*
 * Maps the Boolean from an upstream step to a Completable that loads the Uri into cropView with a
 * thumbnail and owner.frameRect as the starting frame; the Boolean's value is not read.
 */
package com.jalvomex.photovideos.editor;

import android.net.Uri;
import android.support.annotation.NonNull;

import io.reactivex.CompletableSource;

class UriSaveMapper implements io.reactivex.functions.Function<Boolean, CompletableSource> {
    final CropFragment owner;
    final Uri uri;

    UriSaveMapper(CropFragment owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public CompletableSource apply(@NonNull Boolean success) throws Exception {
        return owner.cropView.load(this.uri)
                .useThumbnail(true)
                .initialFrameRect(owner.frameRect)
                .executeAsCompletable();
    }
}
