/*
 * Click handler for one theme row that records the choice, flags a theme change and hands the
 * position to the adapter's listener.
 */
package com.jalvomex.photovideos.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.activity.PreviewActivity;
import com.jalvomex.photovideos.service.ImageCreatorService;

class ThemeClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    final int position;

    ThemeClickListener(ThemeAdapter themeAdapter, int position) {
        adapter = themeAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        // Set before the rebind so onBindViewHolder moves the check mark to this row.
        PreviewActivity.sLastProgress = this.position;
        Log.d("ThemeClick", "plzzzzzzzzz");
        Log.d("ThemeClick", "xxxxxx");
        MyApplication.themeChanged = true;
        // The listener switches the theme now, or once the frames being rendered are done.
        adapter.listener.onThemeSelected(adapter.activity, this.position, adapter.themes);
        // Rebinds every row so the old mark is cleared as well.
        adapter.notifyDataSetChanged();
    }
}
