/*
 * Dialog button handler that finishes the song editing activity for whichever button it is
 * attached to, because which is ignored.
 */
package com.jalvomex.photovideos.activity;

import android.content.DialogInterface;

class SongExitDialogListener implements DialogInterface.OnClickListener {
    final SongEditActivity activity;

    SongExitDialogListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
