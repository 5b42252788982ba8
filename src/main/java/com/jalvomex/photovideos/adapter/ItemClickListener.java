/*
 * Callback for a click, given the clicked view and the item of type T bound to it.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
