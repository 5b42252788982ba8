/*
 * Click listener for VideoPlayActivity's back control; it runs the activity's onBackPressed, so a
 * tap acts exactly like the back key.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;

class VideoPlayBackClickListener implements View.OnClickListener {

    final VideoPlayActivity activity;

    VideoPlayBackClickListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
