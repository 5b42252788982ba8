package com.jalvomex.photovideos.custom.player;

/**
 * How the player view fits the video: to the width or to the height of its frame.
 */
public enum PlayerScaleType {
    RESIZE_FIT_WIDTH,
    RESIZE_FIT_HEIGHT
}
