/*
 * Consumes a Disposable, as RxJava passes one at subscription, and calls owner.showProgress; the
 * Disposable itself is ignored.
 */
package com.jalvomex.photovideos.editor;

import android.support.annotation.NonNull;

class RefreshConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    final CropFragment owner;

    RefreshConsumer(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
        this.owner.showProgress();
    }
}
