/*
 * Click handler that keeps a PlaceholderFragment owner it never reads; clicks do nothing.
 */
package com.jalvomex.photovideos.editor2;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final PlaceholderFragment owner;

    @Override
    public void onClick(View v) {
    }

    PlaceholderClickListener(PlaceholderFragment owner) {
        this.owner = owner;
    }
}
