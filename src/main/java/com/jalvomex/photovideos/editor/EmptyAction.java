package com.jalvomex.photovideos.editor;

/**
 * Action that does nothing; the owner is kept only as a reference.
 */
class EmptyAction implements d.a.f.a_2 {
    final CropFragment owner;

    EmptyAction(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {

    }
}
