/*
 * An RxJava Action whose run does nothing; the CropFragment reference is stored but not read.
 */
package com.jalvomex.photovideos.editor;

class EmptyAction implements io.reactivex.functions.Action {
    final CropFragment owner;

    EmptyAction(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {

    }
}
