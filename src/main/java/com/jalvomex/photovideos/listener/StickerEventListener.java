/*
 * Each edit requested for the sticker arrives as its own call: the grow, shrink, rotate and move
 * steps carry an int amount, and the rest set alignment, alpha, size, font, colour or a background
 * path, while applyTextStyle and syncTextSettings take no input.
 */
package com.jalvomex.photovideos.listener;

import android.graphics.Typeface;

/**
 * What the text editor does to the selected text sticker.
 */
public interface StickerEventListener {
    void onGrow(int value);

    void onShrink(int value);

    void onRotateCounterClockwise(int value);

    void onRotateClockwise(int value);

    void onMoveUp(int value);

    void onMoveDown(int value);

    void onMoveLeft(int value);

    void onMoveRight(int value);

    void alignTextLeft();

    void alignTextCenter();

    void alignTextRight();

    void setTextAlpha(int alpha);

    void onTextSizeChanged(int size);

    void fitTextSize(int spacing);

    void setTextFont(Typeface typeface);

    void setTextColor(int color);

    void changeBackground(String path);

    void applyTextStyle();

    void syncTextSettings();
}
