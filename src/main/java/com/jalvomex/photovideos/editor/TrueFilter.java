/*
 * Passes on only true values; a null Boolean would throw NullPointerException when unboxed for the
 * return.
 */
package com.jalvomex.photovideos.editor;

import android.support.annotation.NonNull;

class TrueFilter implements io.reactivex.functions.Predicate<Boolean> {
    final CropFragment owner;

    TrueFilter(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean test(@NonNull Boolean aBoolean) throws Exception {
        return aBoolean;
    }
}
