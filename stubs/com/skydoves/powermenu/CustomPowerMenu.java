/*
 * Stand-in for PowerMenu (com.skydoves.powermenu): a popup list of items under an anchor view
 * that reports the clicked item to its listener.
 */
package com.skydoves.powermenu;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

public class CustomPowerMenu<T> {
    private final PopupWindow popup;

    private CustomPowerMenu(Builder<T> builder) {
        final MenuBaseAdapter<T> adapter = builder.adapter;
        final OnMenuItemClickListener<T> listener = builder.listener;
        ListView list = new ListView(builder.context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemClick(position, (T) adapter.getItem(position));
                }
            }
        });
        // The menu is a plain list in a white popup window, with none of PowerMenu's animation,
        // shadow or corner-radius options.
        popup = new PopupWindow(list, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (builder.lifecycleOwner != null) {
            builder.lifecycleOwner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dismiss();
                    }
                }
            });
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showAsDropDown(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder<T> {
        private final Context context;
        private final MenuBaseAdapter<T> adapter;
        private OnMenuItemClickListener<T> listener;
        private LifecycleOwner lifecycleOwner;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context, MenuBaseAdapter<T> adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        public Builder<T> addItem(T item) {
            adapter.addItem(item);
            return this;
        }

        public Builder<T> setOnMenuItemClickListener(OnMenuItemClickListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Builder<T> setWidth(int width) {
            this.width = width;
            return this;
        }

        public CustomPowerMenu<T> build() {
            return new CustomPowerMenu<>(this);
        }
    }
}
