package com.jalvomex.photovideos.touch;

/**
 * Receives row moves and swipe dismissals, by adapter position, from ItemTouchCallback.
 */
public interface ItemTouchListener {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
