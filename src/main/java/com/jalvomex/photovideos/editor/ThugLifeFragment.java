/*
 * Shows a horizontal list of stickers built from icon ids and texts, and handles a tap on one.
 * newInstance writes the fields directly, onSetupViews finds the list and sets its adapter, and
 * onStickerSelect either reports the tapped text through OnItemSelectedListener or, when no texts
 * were given, swaps an IconThugLifeFragment into the menu container.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.thumb.StickerAdapter;
import com.jalvomex.photovideos.thumb.ThumbnailAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThugLifeFragment extends BaseFragment implements StickerAdapter.OnStickerSelectListener {

    private OnItemSelectedListener selectionCallback;

    public static abstract interface OnItemSelectedListener {

        public abstract void onItemSelected(String itemName);
    }

    private ThumbnailAdapter.OnThumbClickListener listener;
    private List<Integer> iconIds = null;
    /**
     * Handed to IconThugLifeFragment; this class only ever clears it.
     */
    private List<String> selectedTexts = new ArrayList<>();

    private int containerId;
    /**
     * Starts as an empty list, but newInstance replaces it with actionTexts, which may be null; a
     * null value selects the icon path in onStickerSelect.
     */
    private List<String> itemTexts = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelativeLayout stickerBottomBar;

    public ThugLifeFragment() { }

    public static ThugLifeFragment newInstance(
            Bundle arguments,
            List<Integer> iconIds,
            List<String> actionTexts,
            ThumbnailAdapter.OnThumbClickListener listener,
            OnItemSelectedListener selectCallback,
            int containerId

    ) {

        ThugLifeFragment fragment = new ThugLifeFragment();

        fragment.iconIds = iconIds;
        fragment.containerId = containerId;
        fragment.setArguments(arguments);
        fragment.listener = listener;
        fragment.itemTexts = actionTexts;
        fragment.selectionCallback = selectCallback;

        return fragment;
    }

    private void setupRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the stickers scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its selection listener, which routes taps to
        // onStickerSelect.
        StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), iconIds, itemTexts)
                .setOnStickerSelectListener(this);

        recyclerView.setAdapter(stickerAdapter);
    }

    @Override
    public void onStickerSelect(int position) {

        // With texts present, position indexes itemTexts, so it must be below its size; the tap is
        // reported and nothing else happens.
        if (itemTexts != null) {

            if (selectionCallback != null) {
                selectionCallback.onItemSelected(itemTexts.get(position));
            }
            return;
        }

        // Positions 0, 2, 3 and 4 clear selectedTexts; any other position leaves it as it is.
        switch (position) {

            case 0:

                selectedTexts.clear();
                break;

            case 2:

                selectedTexts.clear();
                break;

            case 3:

                selectedTexts.clear();
                break;

            case 4:

                selectedTexts.clear();
                break;

        }

        Fragment iconFragment = getFragmentManager().findFragmentById(R.id.content_menu_icThugLife);

        // An IconThugLifeFragment already in the menu container causes a back stack pop before the
        // replace.
        if (iconFragment != null && iconFragment instanceof IconThugLifeFragment) {

            getFragmentManager().popBackStack();
        }

        // The new icon fragment gets selectedTexts, the thumb listener and R.id.containerFrag, and
        // this replace adds no back stack entry.
        getFragmentManager().beginTransaction().replace(R.id.content_menu_icThugLife,
                IconThugLifeFragment.newInstance(null, selectedTexts, listener, R.id.containerFrag))
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {

        return inflater.inflate(R.layout.fragment_thug_life_avatar, root, false);
    }

    @Override
    public void onSetupViews() {

        // The views are looked up here, before setupRecycler, which needs recyclerView to be set.
        recyclerView = (RecyclerView) getView().findViewById(R.id.thugLife_rview);
        stickerBottomBar = (RelativeLayout) getView().findViewById(R.id.sticker_bottombar);

        setupRecycler();
    }

}
