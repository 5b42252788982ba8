/*
 * Hosts the horizontal theme picker in a PreviewActivity and holds the state that coordinates
 * theme changes. ThemeAdapter reports taps to ThemeSelectHandler. When no images are being
 * created, the handler starts the change at once; otherwise it stores the choice here and sets
 * pendingChange. ThemeChangeReceiver is registered in onSetupViews and unregistered in onDestroy,
 * and it finishes the stored choice when the action_change_theme_1 broadcast arrives.
 */
package com.jalvomex.photovideos.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.PreviewActivity;
import com.jalvomex.photovideos.adapter.ThemeAdapter;

import java.util.ArrayList;

import core.video.slideshow.theme.ThemeType;

public class ThemeFragment extends BaseFragment {

  private ThemeAdapter adapter;
  private PreviewActivity activity;
  MyApplication application;
  /**
   * Set by ThemeSelectHandler and ThemeSelectRunnable and read when a theme is applied.
   */
  PreviewActivity previewActivity;
  private RecyclerView themeList;
  private boolean loaded = false;
  /**
   * selectedIndex, themes and pendingChange hold a deferred tap; they are package-visible because
   * the handler, the receiver and the runnables read and write them.
   */
  int selectedIndex = 0;
  ArrayList<ThemeType> themes = new ArrayList<>();
  private BroadcastReceiver themeReceiver = new ThemeChangeReceiver(this);
  boolean pendingChange = false;

  @Override
  public void onAttach(Context ctx) {
    super.onAttach(ctx);
    // The cast requires the host to be a PreviewActivity; any other host throws ClassCastException
    // here.
    this.activity = (PreviewActivity) ctx;
  }

  /**
   * Overriding methods
   */

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_theme, parent, false);
  }

  @Override
  public void onDestroy() {
    try {
      // Unregistering a receiver that was never registered throws IllegalArgumentException, for
      // example if onSetupViews never ran, and the catch lets onDestroy still reach super.
      getContext().unregisterReceiver(themeReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public void onSetupViews() {
    application = MyApplication.getInstance();
    adapter = new ThemeAdapter(this.activity, new ThemeSelectHandler(this));
    themeList = (RecyclerView) findView(R.id.rv_themes);
    // A grid with a span of 1 that scrolls sideways, so all themes sit in a single row.
    themeList.setLayoutManager(new GridLayoutManager(getContext().getApplicationContext(), 1, RecyclerView.HORIZONTAL, false));
    themeList.setItemAnimator(new DefaultItemAnimator());
    themeList.setAdapter(adapter);
    // Registered through getContext(), and onDestroy unregisters it through the same call.
    getContext().registerReceiver(this.themeReceiver, new IntentFilter("action_change_theme_1"));
  }

  /**
   * Implemented by ThemeReloadCallback and ThemeSelectCallback, which each respond by scheduling
   * their apply step 500 ms later.
   */
  public interface ThemeChangeCallback {
    void onThemeChangeReady();
  }

}
