package com.jalvomex.photovideos.activity;

class SongEmptyCallback extends c.d.a.a.o {
    final SongEditActivity activity;

    SongEmptyCallback(SongEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The empty body makes this callback do nothing when invoked.
     */
    @Override
    public void a() {
    }
}
