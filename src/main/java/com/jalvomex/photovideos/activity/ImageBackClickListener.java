/*
 * Click handler that forwards every click to the edit activity's onBackPressed, so the view
 * behaves like the system back key.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;

class ImageBackClickListener implements View.OnClickListener {
    final EditImageActivity activity;

    ImageBackClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
