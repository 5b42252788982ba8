/*
 * Click listener whose onClick does nothing; setting it on a view makes that view clickable, so
 * taps on it have no effect.
 */
package com.jalvomex.photovideos.editor;

import android.view.View;

class NoOpClickListener
        implements android.view.View.OnClickListener {
    final TextMoreAdjustFragment owner;

    public void onClick(View view) {
    }

    NoOpClickListener(TextMoreAdjustFragment textmoreadjustfragment) {
        owner = textmoreadjustfragment;
    }
}
