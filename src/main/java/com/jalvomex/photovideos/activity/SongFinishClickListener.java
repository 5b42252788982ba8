/*
 * Click handler that finishes the song editing activity on any click of its view.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;

class SongFinishClickListener implements View.OnClickListener {
    final SongEditActivity activity;

    SongFinishClickListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
