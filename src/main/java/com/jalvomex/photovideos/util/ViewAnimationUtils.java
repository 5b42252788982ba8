package com.jalvomex.photovideos.util;

import android.view.View;

/**
 * Shows and hides the player's controls.
 */
public class ViewAnimationUtils {
    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
