/*
 * Click handler that pops the top entry off the activity's platform FragmentManager back stack,
 * not the support-library manager.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;

class ImageBackStackClickListener implements View.OnClickListener {
    final EditImageActivity activity;

    ImageBackStackClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getFragmentManager().popBackStack();
    }
}
