package com.dallavan.core;

/**
 * Stand-in for the house ad library's exit callback: ExitDialog calls onExit when the user
 * confirms leaving the app.
 */
public interface MainCallback {
    void onExit();
}
