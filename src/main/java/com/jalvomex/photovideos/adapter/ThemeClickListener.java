package com.jalvomex.photovideos.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import c.f.a.a.Y;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.activity.PreviewActivity;
import com.jalvomex.photovideos.service.ImageCreatorService;

/**
 * Click handler for one theme tile; its position is fixed when the row is bound.
 */
class ThemeClickListener implements View.OnClickListener {
    final ThemeAdapter2 adapter;
    final int position;

    ThemeClickListener(ThemeAdapter2 themeAdapter2, int position) {
        adapter = themeAdapter2;
        this.position = position;
    }

    public void onClick(View view) {
        PreviewActivity.sLastProgress = this.position;
        Log.d("ThemeClick", "plzzzzzzzzz");
        // The download uses the theme selected before this click, because selectedTheme is
        // replaced only further down.
        adapter.startDownload(adapter.app.selectedTheme.toString());
        Log.d("ThemeClick", "xxxxxx");
        MyApplication.themeChanged = true;
        // Images created for the previous theme are cleared before the new theme is applied and
        // the creator service is started.
        adapter.app.createdImages.clear();
        adapter.app.selectedTheme = (Y) adapter.themes.get(this.position);
        adapter.app.setCurrentTheme(adapter.app.selectedTheme.a().toString());
        adapter.activity.restartCreation();
        Intent zanIntent = new Intent(adapter.app, ImageCreatorService.class);
        zanIntent.putExtra("selected_theme", adapter.app.selectedTheme.a().toString());
        adapter.app.startService(zanIntent);
        adapter.notifyDataSetChanged();
    }
}
