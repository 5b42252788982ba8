/*
 * Search-box handler: each text change filters the song list immediately, and submitting only
 * clears the search view's focus because the list is already filtered.
 */
package com.jalvomex.photovideos.activity;

import android.support.v7.widget.SearchView;

class SongSearchListener implements SearchView.OnQueryTextListener {
    final SongEditActivity activity;

    SongSearchListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.filterSongs(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.searchView.clearFocus();
        return true;
    }
}
