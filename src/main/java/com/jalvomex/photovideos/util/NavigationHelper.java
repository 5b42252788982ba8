package com.jalvomex.photovideos.util;

import android.content.Intent;
import android.view.View;

/**
 * Goes up to the screen the intent names, started from the view's context.
 */
public class NavigationHelper {
    public static void navigateUp(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }
}
