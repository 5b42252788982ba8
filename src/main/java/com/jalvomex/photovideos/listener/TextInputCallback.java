package com.jalvomex.photovideos.listener;

/**
 * Takes the words typed for the selected text sticker.
 */
public interface TextInputCallback {
    void setStickerText(String text);
}
