/*
 * Empty click handler set on the whole SeekBarFragment view. It makes the panel clickable, so taps
 * on it are consumed with no effect.
 */
package com.jalvomex.photovideos.editor;

import android.view.View;

class SeekBarClickListener implements android.view.View.OnClickListener {

    SeekBarClickListener(SeekBarFragment seekBarFragment) {
        owner = seekBarFragment;
    }

    final SeekBarFragment owner;

    public void onClick(View view) {
    }
}
