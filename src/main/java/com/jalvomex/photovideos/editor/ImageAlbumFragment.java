/*
 * Shows the images of one folder in a four-column grid under a toolbar titled with the folder
 * name. Arguments from newInstance supply the folder name and whether the screen was opened from
 * the preview; only when it was not does the toolbar get a delete item. Taps and delete requests
 * go to the host activity, and a broadcast receiver registered while resumed refreshes the grid
 * after image removals.
 */
package com.jalvomex.photovideos.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.ImageFromFolderAdapter;
import com.jalvomex.photovideos.custom.WrapContentGridLayoutManager;
import com.jalvomex.photovideos.decoration.GridSpacingDecoration;

public class ImageAlbumFragment extends Fragment {

    public interface AlbumActionListener {
        void onImageSelected();

        void onDeleteRequested();
    }

    private boolean isFromPreview = false;
    private RecyclerView recyclerView;
    ImageFromFolderAdapter adapter;
    AlbumActionListener listener;
    /**
     * Created with the fragment and reused for every resume and pause.
     */
    private BroadcastReceiver receiver = new AlbumChangeReceiver(this);

    public ImageAlbumFragment() {
        // Required empty public constructor
    }

    private void registerRemoveReceiver() {
        // Only intents with this action reach the receiver, which then refreshes the grid.
        this.getActivity().registerReceiver(receiver, new IntentFilter("action_remove_image_v1"));
    }

    private void setupToolbar() {
        // Needs arguments; with none, getArguments() returns null and this line throws.
        String folderName = getArguments().getString("FOLDER_NAME");

        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle(folderName);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // Relies on setupRecycler having already read the preview flag, which onViewCreated
        // guarantees by calling it first.
        if (isFromPreview) return;

        toolbar.inflateMenu(R.menu.menu_clear_image_selected);
        toolbar.getMenu().findItem(R.id.item_delete).setOnMenuItemClickListener(new DeleteMenuItemListener(this));
    }

    private void setupRecycler() {

        isFromPreview = getArguments().getBoolean("extra_is_from_preview", false);
        adapter = new ImageFromFolderAdapter(getContext());

        recyclerView = getView().findViewById(R.id.rvImageAlbum);

        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen._2sdp));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setListener(new ImageItemClickCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AlbumActionListener or this cast throws.
        listener = (AlbumActionListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_by_album, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // failure is caught and logged.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerRemoveReceiver();
        // Refreshes on return to catch removals that happened while paused, when the receiver was
        // not registered.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        setupToolbar();
    }

    public static ImageAlbumFragment newInstance(Bundle args) {
        ImageAlbumFragment f = new ImageAlbumFragment();
        f.setArguments(args);
        return f;
    }
}
