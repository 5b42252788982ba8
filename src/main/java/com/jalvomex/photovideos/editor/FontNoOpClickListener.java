/*
 * A click listener that ignores every click; the stored FontFragment is not read.
 */
package com.jalvomex.photovideos.editor;

import android.view.View;

class FontNoOpClickListener implements View.OnClickListener {
    final FontFragment owner;

    FontNoOpClickListener(FontFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
