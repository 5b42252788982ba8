/*
 * A click listener tied to a TextEditorFragment whose onClick does nothing, so clicks on its view
 * have no effect.
 */
package com.jalvomex.photovideos.editor;

import android.view.View;

class TextEditorClickListener implements View.OnClickListener {
    final TextEditorFragment owner;

    TextEditorClickListener(TextEditorFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Empty implementation (does nothing)
    }
}
