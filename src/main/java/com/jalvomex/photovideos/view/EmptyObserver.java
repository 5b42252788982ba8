/*
 * Reads the adapter and the emptyView field straight from the EmptyRecyclerView it was built with,
 * and on each whole-set change notice shows one of the two views and hides the other.
 */
package com.jalvomex.photovideos.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the list's empty view while its adapter has no rows, and the list otherwise.
 */
class EmptyObserver extends RecyclerView.AdapterDataObserver {
    final EmptyRecyclerView recyclerView;

    EmptyObserver(EmptyRecyclerView emptyRecyclerView) {
        this.recyclerView = emptyRecyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Until both an empty view and an adapter are set, nothing is toggled.
        if (recyclerView.emptyView == null || adapter == null) {
            return;
        }
        boolean empty = adapter.getItemCount() == 0;
        recyclerView.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
