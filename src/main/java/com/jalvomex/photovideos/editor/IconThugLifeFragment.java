/*
 * Shows a horizontal strip of icon thumbnails. newInstance stores the icon names, a click listener
 * and a container id on the new instance, and onSetupViews finds the views and builds the
 * ThumbnailAdapter. Thumbnail clicks go straight to the listener passed into newInstance, never to
 * this fragment's own onThumbClick.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.thumb.ThumbnailAdapter;

import java.util.List;

public class IconThugLifeFragment extends BaseFragment implements ThumbnailAdapter.OnThumbClickListener {
    private int containerId;
    private List<String> icons = null;
    private RecyclerView iconList;
    private RelativeLayout bottomBar;
    private ThumbnailAdapter.OnThumbClickListener listener = null;

    public IconThugLifeFragment() {
    }

    /**
     * The icons and listener are held only in fields, not in the arguments Bundle, so an instance
     * the system recreates through the empty constructor has neither.
     */
    public static IconThugLifeFragment newInstance(Bundle args, List<String> icons, ThumbnailAdapter.OnThumbClickListener listener, int containerId) {
        final IconThugLifeFragment fragment = new IconThugLifeFragment();
        fragment.icons = icons;
        fragment.containerId = containerId;
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }


    private void setupList() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        iconList.setLayoutManager(layoutManager);
        // The adapter is given the caller's listener, not this fragment, so that listener is what
        // receives each tapped thumbnail name.
        ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(getActivity(), icons).setOnThumbClickListener(listener);
        iconList.setAdapter(thumbnailAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon_thug_life, container, false);
    }

    @Override
    public void onSetupViews() {
        iconList = (RecyclerView) getView().findViewById(R.id.iconThugLife_rview);
        bottomBar = (RelativeLayout) getView().findViewById(R.id.icThugLife_bottombar);
        setupList();
    }

    /**
     * Required by the interface; the list never calls it, because the adapter reports to the
     * caller's listener.
     */
    @Override
    public void onThumbClick(String thumbName) {

    }
}
