/*
 * Renders each string of a PowerMenu list as a row with black text, reusing recycled rows, and
 * redraws the list when a selection is set.
 */
package com.jalvomex.photovideos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvomex.photovideos.R;

public class TitleMenuAdapter extends com.skydoves.powermenu.MenuBaseAdapter<String> {
    @Override
    public void setSelectedPosition(int i) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // Inflates a row only when no recycled row is passed in.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_title_menu, viewGroup, false);
        }
        String title = (String) getItem(i);
        TextView textView = (TextView) view.findViewById(R.id.item_title);
        textView.setText(title);
        textView.setTextColor(Color.BLACK);
        // The base class still runs on the filled row; its return value is ignored and this row is
        // returned.
        super.getView(i, view, viewGroup);
        return view;
    }
}
