/*
 * Shows the available frames in a horizontally scrolling list inside the preview screen. The host
 * must be a PreviewActivity, since onAttach casts to it, and the adapter is handed that activity.
 * A grid layout with one span laid out horizontally gives a single row, with spacing from a
 * decoration and default item animations.
 */
package com.jalvomex.photovideos.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.PreviewActivity;
import com.jalvomex.photovideos.adapter.FrameAdapter;
import com.jalvomex.photovideos.decoration.GridSpacingDecoration;

public class FrameFragment extends BaseFragment {

    private PreviewActivity activity;
    private FrameAdapter frameAdapter;
    private RecyclerView frameRecycler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when attached to any other activity.
        activity = (PreviewActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame, container, false);
    }

    @Override
    public void onSetupViews() {
        frameRecycler = (RecyclerView) findView(R.id.rvFrame);

        frameAdapter = new FrameAdapter(activity);

        frameRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, LinearLayoutManager.HORIZONTAL, false));
        frameRecycler.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen._3sdp));
        frameRecycler.setItemAnimator(new DefaultItemAnimator());
        frameRecycler.setAdapter(frameAdapter);
    }
}
