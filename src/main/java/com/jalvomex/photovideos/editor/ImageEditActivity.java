package com.jalvomex.photovideos.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.OverlayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import dallavan.com.lib_filter.filter.FilterTask;
import dallavan.com.lib_filter.filter.gpu.OverlayFilter;

/**
 * The texture / noise overlay screen (a Fragment despite its name). Argument "overlay" is
 * "TEXTURE" or "NOISE" and picks the list (assets overlay/texture or overlay/noise). The picked
 * overlay is blended over the photo through FilterTask; save hands the blend to the listener.
 */
public class ImageEditActivity extends Fragment implements OverlayAdapter.OnOverlaySelectedListener, View.OnClickListener {

    private OverlayListener listener;
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;
    private ArrayList<OverlayFilter> overlays = new ArrayList<>();
    private ImageView preview;

    public interface OverlayListener {
        void onImageApplied(Bitmap bitmap);
    }

    /**
     * Listener and bitmap are plain fields, not arguments, like the other editor tools.
     */
    public static ImageEditActivity newInstance(Bundle args, OverlayListener listener, Bitmap source) {
        ImageEditActivity fragment = new ImageEditActivity();
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.sourceBitmap = source;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system, the screen has no source image or listener, so it closes.
        if (sourceBitmap == null) getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overlay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preview = (ImageView) view.findViewById(R.id.img_overlay_preview);
        view.findViewById(R.id.btn_overlay_exit).setOnClickListener(this);
        view.findViewById(R.id.btn_overlay_save).setOnClickListener(this);
        String folder = "NOISE".equals(getArguments().getString("overlay")) ? "overlay/noise" : "overlay/texture";
        loadOverlays(folder);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.overlay_rview);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new OverlayAdapter(getContext(), overlays).setSelectionListener(this));
        // The list starts with its first overlay marked, so the preview starts with it applied.
        if (!overlays.isEmpty()) onOverlaySelected(0, 0);
    }

    private void loadOverlays(String folder) {
        try {
            for (String name : getContext().getAssets().list(folder)) {
                try (InputStream in = getContext().getAssets().open(folder + "/" + name)) {
                    overlays.add(new OverlayFilter(BitmapFactory.decodeStream(in)));
                }
            }
        } catch (IOException e) {
            overlays.clear();
        }
    }

    @Override
    public void onOverlaySelected(int oldPosition, int newPosition) {
        new FilterTask(sourceBitmap, overlays.get(newPosition), new FilterResultAdapter(this)).execute();
    }

    void onFilteredBitmap(Bitmap bitmap) {
        resultBitmap = bitmap;
        preview.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_overlay_save && listener != null && resultBitmap != null) {
            listener.onImageApplied(resultBitmap);
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
