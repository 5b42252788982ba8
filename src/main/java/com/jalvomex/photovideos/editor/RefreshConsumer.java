package com.jalvomex.photovideos.editor;

import android.support.annotation.NonNull;

/**
 * Shows the owner's progress indicator on accept; the argument is ignored.
 */
class RefreshConsumer implements d.a.f.g<d.a.c.c_2> {
    final CropFragment owner;

    RefreshConsumer(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull d.a.c.c_2 disposable) throws Exception {
        this.owner.showProgress();
    }
}
