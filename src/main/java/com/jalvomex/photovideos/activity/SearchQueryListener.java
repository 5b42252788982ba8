/*
 * Relays each query-text change to SelectImageActivity.searchFolders. Submitting does nothing
 * extra, and both callbacks return false so the SearchView keeps its default handling.
 */
package com.jalvomex.photovideos.activity;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SelectImageActivity activity;

    SearchQueryListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.activity.searchFolders(newText);
        return false;
    }
}
