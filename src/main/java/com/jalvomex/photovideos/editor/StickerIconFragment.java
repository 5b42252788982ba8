/*
 * Shows a grid of sticker images from a list of paths and reports taps through the supplied path
 * listener; its exit button closes the screen. newInstance sets the paths and the listener as
 * fields. The grid is built in onViewCreated, which binds views before the adapter is attached.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.asset.PathImageAdapter;

import java.util.ArrayList;

public class StickerIconFragment extends BaseFragment implements View.OnClickListener {

    private GridView stickerGrid;
    private ArrayList<String> stickerPaths = new ArrayList<>();

    private PathImageAdapter.OnPathClickListener stickerListener = null;

    /**
     * Paths and listener are held in fields rather than arguments, so a system-recreated instance
     * starts with an empty path list and no listener.
     */
    public static StickerIconFragment newInstance(Bundle args,
                                                  ArrayList<String> stickerPaths,
                                                  PathImageAdapter.OnPathClickListener stickerListener) {
        StickerIconFragment instance = new StickerIconFragment();
        instance.stickerListener = stickerListener;
        instance.stickerPaths = stickerPaths;
        instance.setArguments(args);
        return instance;
    }

    private void setupStickers() {
        PathImageAdapter adapter = new PathImageAdapter(getActivity(), this.stickerPaths).setOnPathClickListener(stickerListener);
        stickerGrid.setAdapter(adapter);
    }

    @Override
    public void onSetupViews() {
    }

    private void bindViews() {
        stickerGrid = getView().findViewById(R.id.sticker_gridview);
        getView().findViewById(R.id.btn_icon_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setupStickers();
    }
}
