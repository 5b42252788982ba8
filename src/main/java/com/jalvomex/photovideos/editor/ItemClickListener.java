/*
 * Click handler for one background item: it looks up the path at its position in the adapter's
 * paths list and passes it to the adapter fragment's listener, doing nothing when no listener is
 * set.
 */
package com.jalvomex.photovideos.editor;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BackgroundFragment.BackgroundAdapter owner;
    final int position;

    ItemClickListener(BackgroundFragment.BackgroundAdapter backgroundAdapter, int position) {
        owner = backgroundAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (owner.fragment.listener != null) {
            owner.fragment.listener.onBackgroundSelected(owner.paths.get(position));
        }
    }
}
