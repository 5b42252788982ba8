/*
 * Dialog button handler that pops the top entry of the support FragmentManager back stack,
 * whichever button was pressed, because the which argument is ignored.
 */
package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;

class ImageBackStackDialogListener implements DialogInterface.OnClickListener {
    final EditImageActivity activity;

    ImageBackStackDialogListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getSupportFragmentManager().popBackStack();
    }
}
