/*
 * Accepts a Throwable and does nothing with it, so an error passed here produces no log, message
 * or rethrow.
 */
package com.jalvomex.photovideos.editor;

import android.support.annotation.NonNull;

class EmptyErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final CropFragment owner;

    EmptyErrorConsumer(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {

    }
}
