/*
 * Shows the sticker tools as a horizontal row of icons and turns a tap on an icon into the
 * matching ToolListener call. toolIcons fixes the row order, populateItems copies it into items,
 * and StickerEventAdapter reports taps by position back to onStickerClick. The TOOL_ constants are
 * those positions, so the icon array and the constants must be kept in the same order. Each
 * callback receives the tapped position itself as its argument.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.sticker.event.StickerEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerToolsFragment extends ToolFragment implements StickerEventAdapter.OnStickerClickListener {

    /**
     * Icon resource ids handed to the adapter, rebuilt from toolIcons each time the view is set
     * up.
     */
    private List<Integer> items = new ArrayList<>();

    /**
     * Each value is the index of its icon in toolIcons; for example, 3 is the up arrow at
     * toolIcons[3]. As final ints with constant initializers they are compile-time constants,
     * which lets the switch in onStickerClick use them as case labels.
     */
    public final int TOOL_ROTATE_LEFT = 1;
    public final int TOOL_ROTATE_RIGHT = 2;
    public final int TOOL_ARROW_UP = 3;
    public final int TOOL_ARROW_DOWN = 4;
    public final int TOOL_ARROW_LEFT = 5;
    public final int TOOL_ARROW_RIGHT = 6;
    public final int TOOL_ZOOM_IN = 7;
    public final int TOOL_ZOOM_OUT = 8;
    public final int TOOL_OPACITY = 0;

    /**
     * Order matters: an icon's index here is the position the adapter reports, and onStickerClick
     * maps that position through the TOOL_ constants.
     */
    private int[] toolIcons = new int[]{
            R.drawable.ic_opacity,
            R.drawable.ic_edit_rotate1,
            R.drawable.ic_edit_rotate2,
            R.drawable.ic_arrow_upward_white_24px,
            R.drawable.ic_arrow_down_white_24px,
            R.drawable.ic_arrow_left_white_24px,
            R.drawable.ic_arrow_right_white_24px,
            R.drawable.ic_zoom_in,
            R.drawable.ic_zoom_out
    };

    /**
     * May be null; taps are ignored until setListener supplies one.
     */
    private ToolListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    private void setupRecyclerView(View root) {
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        populateItems();

        recyclerView.setAdapter(new StickerEventAdapter(activity, items).setOnStickerClickListener(this));
    }

    private void populateItems() {
        // Clearing first keeps a recreated view from appending a second copy of the nine icons.
        items.clear();
        for (int i = 0; i < toolIcons.length; i++) {
            items.add(toolIcons[i]);
        }
    }

    @Override
    public void onStickerClick(int position) {
        if (listener == null)
            return;

        // For example, tapping the fifth icon gives position 4, which matches TOOL_ARROW_DOWN and
        // calls onArrowDownSelected(4). A position outside 0 to 8 matches no case and does
        // nothing.
        switch (position) {
            case TOOL_OPACITY:
                listener.onOpacitySelected(position);
                break;
            case TOOL_ROTATE_LEFT:
                listener.onRotateLeftSelected(position);
                break;
            case TOOL_ROTATE_RIGHT:
                listener.onRotateRightSelected(position);
                break;
            case TOOL_ARROW_UP:
                listener.onArrowUpSelected(position);
                break;
            case TOOL_ARROW_DOWN:
                listener.onArrowDownSelected(position);
                break;
            case TOOL_ARROW_LEFT:
                listener.onArrowLeftSelected(position);
                break;
            case TOOL_ARROW_RIGHT:
                listener.onArrowRightSelected(position);
                break;
            case TOOL_ZOOM_IN:
                listener.onZoomInSelected(position);
                break;
            case TOOL_ZOOM_OUT:
                listener.onZoomOutSelected(position);
                break;

        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public StickerToolsFragment setListener(ToolListener l) {
        this.listener = l;
        return this;
    }

    /**
     * Each method receives the tapped position, which equals the matching TOOL_ constant.
     */
    public interface ToolListener {
        void onOpacitySelected(int val);

        void onRotateLeftSelected(int val);

        void onRotateRightSelected(int val);

        void onArrowUpSelected(int val);

        void onArrowDownSelected(int val);

        void onArrowLeftSelected(int val);

        void onArrowRightSelected(int val);

        void onZoomInSelected(int val);

        void onZoomOutSelected(int val);

    }
}
