/*
 * Shows nine transform icons (opacity, two rotations, four moves, zoom in and out) in a horizontal
 * list and turns a tapped icon's position into the matching TransformListener call. The list is
 * filled from iconIds, and each ACTION_ code equals its icon's index in that array, so the order
 * of iconIds and the case labels must change together. Each listener call receives the position it
 * was dispatched on.
 */
package com.jalvomex.photovideos.editor2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.listener.TransformListener;
import com.jalvomex.photovideos.sticker.event.StickerEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransformMenuFragment extends BaseFragment implements StickerEventAdapter.OnStickerClickListener {
    private TransformListener listener;
    private List<Integer> items = new ArrayList<>();

    public final int ACTION_ROTATE_LEFT = 1;
    public final int ACTION_ROTATE_RIGHT = 2;
    public final int ACTION_MOVE_UP = 3;
    public final int ACTION_MOVE_DOWN = 4;
    public final int ACTION_MOVE_LEFT = 5;
    public final int ACTION_MOVE_RIGHT = 6;
    public final int ACTION_ZOOM_IN = 7;
    public final int ACTION_ZOOM_OUT = 8;

    /**
     * Index 0, the first icon in iconIds.
     */
    public final int ACTION_OPACITY = 0;


    /**
     * The index here is the position StickerEventAdapter reports: 0 opacity, 1 rotate left, 2
     * rotate right, 3 up, 4 down, 5 left, 6 right, 7 zoom in, 8 zoom out.
     */
    private int[] iconIds = {
            R.drawable.ic_opacity, R.drawable.ic_edit_rotate1, R.drawable.ic_edit_rotate2,
            R.drawable.ic_arrow_upward_white_24px, R.drawable.ic_arrow_down_white_24px,
            R.drawable.ic_arrow_left_white_24px, R.drawable.ic_arrow_right_white_24px,
            R.drawable.ic_zoom_in, R.drawable.ic_zoom_out };

    private void setupRecycler(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        populateItems();

        // The adapter reports taps back to this fragment through onStickerClick.
        StickerEventAdapter stickerAdapter = new StickerEventAdapter(activity, items)
                .setOnStickerClickListener(this);
        recyclerView.setAdapter(stickerAdapter);
    }

    private void populateItems() {
        // Clearing first keeps the list at exactly nine entries when the view is recreated and
        // setupRecycler runs again.
        items.clear();
        for(int i =0;i<iconIds.length;i++) {
            items.add(iconIds[i]);
        }
    }

    @Nullable @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        pageType = TYPE_TRANSFORM_MENU;

        return inflater.inflate( R.layout.fragment_recycerview, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        setupRecycler( view );
    }

    @Override
    public void onStickerClick(int position) {
        // Taps that arrive before setListener is called are ignored.
        if(listener==null) return;
        // Positions outside 0..8 match no case and do nothing; for example, tapping the fifth icon
        // gives position 4, which is ACTION_MOVE_DOWN, so onMoveDown(4) runs.
        switch (position) {
            case ACTION_ROTATE_LEFT:
                listener.onRotateLeft(position);
                break;
            case ACTION_ROTATE_RIGHT:
                listener.onRotateRight(position);
                break;
            case ACTION_MOVE_UP:
                listener.onMoveUp(position);
                break;
            case ACTION_MOVE_DOWN:
                listener.onMoveDown(position);
                break;
            case ACTION_MOVE_LEFT:
                listener.onMoveLeft(position);
                break;
            case ACTION_MOVE_RIGHT:
                listener.onMoveRight(position);
                break;
            case ACTION_ZOOM_IN:
                listener.onZoomIn(position);
                break;
            case ACTION_ZOOM_OUT:
                listener.onZoomOut(position);
                break;
            case ACTION_OPACITY:
                listener.onOpacityClick(position);
                break;
        }
    }

    public TransformMenuFragment setListener(TransformListener listener) {
        this.listener = listener;
        return this;
    }
}
