/*
 * One callback for each of the five pip menu actions, none taking arguments.
 */
package com.jalvomex.photovideos.listener;

public interface PipMenuListener {
    void onLayoutClick();

    void onReplaceClick();

    void onFilterClick();

    void onTextClick();

    void onStickerClick();
}
