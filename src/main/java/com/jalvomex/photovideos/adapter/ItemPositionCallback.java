/*
 * Callback given an item position; its boxed Void return type means implementations can only
 * return null.
 */
package com.jalvomex.photovideos.adapter;

public interface ItemPositionCallback {
    Void onItemPosition(int position);
}
