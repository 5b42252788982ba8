/*
 * Discards any Throwable it is given, with no log, message or rethrow; the stored CropFragment is
 * not read.
 */
package com.jalvomex.photovideos.editor;

import android.support.annotation.NonNull;

class EmptyThrowableConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final CropFragment owner;

    EmptyThrowableConsumer(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {

    }
}
