package com.jalvomex.photovideos.touch;

/**
 * Implemented by view holders that ItemTouchCallback notifies when a drag or swipe picks them up
 * and when they are released.
 */
public interface ItemTouchStateListener {
    void onItemClear();

    void onItemSelected();
}
