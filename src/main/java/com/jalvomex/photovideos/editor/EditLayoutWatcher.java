/*
 * On every global layout pass of the watched tree, logs a fixed message and, while the fragment's
 * dirty flag is set, calls restoreBackground.
 */
package com.jalvomex.photovideos.editor;

import android.view.ViewTreeObserver;

import com.jalvomex.photovideos.util.Logger;

class EditLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    final ThugLifeEditFragment outer;

    EditLayoutWatcher(ThugLifeEditFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onGlobalLayout() {
        Logger.log("xxx ondestroy called");
        if (outer.dirty) {
            outer.restoreBackground();
        }
    }
}
