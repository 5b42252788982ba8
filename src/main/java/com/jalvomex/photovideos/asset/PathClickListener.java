package com.jalvomex.photovideos.asset;

import android.view.View;

/**
 * Forwards a click to PathImageAdapter's listener with the path fixed at creation; the listener is
 * read at click time, and a null one drops the click.
 */
class PathClickListener implements View.OnClickListener {
    final PathImageAdapter adapter;
    final String path;

    PathClickListener(PathImageAdapter pathImageAdapter, String path) {
        this.adapter = pathImageAdapter;
        this.path = path;
    }

    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onPathClick(this.path);
        }
    }
}
