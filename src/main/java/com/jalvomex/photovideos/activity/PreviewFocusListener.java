package com.jalvomex.photovideos.activity;

import android.view.View;

/**
 * When the watched view gains focus while saveDialog has a window, sets that window's soft input
 * mode to 5; losing focus changes nothing.
 */
class PreviewFocusListener implements View.OnFocusChangeListener {
    final PreviewActivity activity;

    PreviewFocusListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && this.activity.saveDialog.getWindow() != null) {
            this.activity.saveDialog.getWindow().setSoftInputMode(5);
        }
    }
}
