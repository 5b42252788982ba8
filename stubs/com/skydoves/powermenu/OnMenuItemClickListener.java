/* Stand-in for PowerMenu (com.skydoves.powermenu): hears which menu item was clicked. */
package com.skydoves.powermenu;

public interface OnMenuItemClickListener<T> {
    void onItemClick(int position, T item);
}
