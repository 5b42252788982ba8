/*
 * Raises the soft keyboard when the rename field gains focus. It relies on the activity's dialog
 * field holding the rename dialog at that moment.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;
import android.view.WindowManager;

/**
 * Brings up the keyboard when the rename field takes focus.
 */
class StudioRenameFocusListener implements View.OnFocusChangeListener {
    final StudioActivity activity;

    StudioRenameFocusListener(StudioActivity studioActivity) {
        this.activity = studioActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The window can be null, for example before the dialog is shown, and in that case the
        // keyboard request is skipped.
        if (hasFocus && this.activity.dialog.getWindow() != null) {
            this.activity.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
