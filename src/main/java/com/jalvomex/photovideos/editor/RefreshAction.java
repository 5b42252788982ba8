/*
 * An RxJava Action that hides CropFragment's progress by calling dismissProgress when run.
 */
package com.jalvomex.photovideos.editor;

class RefreshAction implements io.reactivex.functions.Action {
    final CropFragment owner;

    RefreshAction(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        this.owner.dismissProgress();
    }
}
