/* Stand-in for PowerMenu (com.skydoves.powermenu): the menu's list adapter, holding its items. */
package com.skydoves.powermenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuBaseAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();
    private int selectedPosition = -1;

    void addItem(T item) {
        items.add(item);
    }

    /** Marks the item at position as the selected one. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view.setSelected(position == selectedPosition);
        return view;
    }
}
