package com.jalvomex.photovideos.editor;

import android.view.View;

/**
 * Click listener for FontFragment that takes clicks and has no effect.
 */
class NoOpClickListener2 implements View.OnClickListener {
    final FontFragment owner;

    NoOpClickListener2(FontFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
