package com.dallavan.core;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the house ad library's exit dialog (no ad in it): a plain dialog asking whether to
 * exit; its Yes calls the callback's onExit, its No closes the dialog.
 */
public class ExitDialog {
    private final AlertDialog dialog;

    private ExitDialog(Builder builder) {
        dialog = new AlertDialog.Builder(builder.activity)
                .setMessage("Do you want to exit?")
                .setCancelable(builder.cancelable)
                .setPositiveButton(android.R.string.yes, (d, which) -> builder.callback.onExit())
                .setNegativeButton(android.R.string.no, null)
                .create();
    }

    /** Shows the dialog; returns true when it is showing. */
    public boolean show() {
        dialog.show();
        return dialog.isShowing();
    }

    public static class Builder {
        final Activity activity;
        final MainCallback callback;
        boolean cancelable = true;

        public Builder(Activity activity, String adUnitId, MainCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** With no ad to wait for, there is nothing to show by itself: the dialog shows on show(). */
        public Builder setAutoShow(boolean autoShow) {
            return this;
        }

        public ExitDialog build() {
            return new ExitDialog(this);
        }
    }
}
