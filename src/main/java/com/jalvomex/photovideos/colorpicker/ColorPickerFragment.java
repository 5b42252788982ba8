/*
 * Hosts the color strip with a preview swatch and a background that follow the chosen color. Once
 * the view exists it sizes the strip to the screen width, centers it with side margins that absorb
 * rounding, and attaches the adapter. Then, only when arguments were supplied, it scrolls to the
 * previous color and starts listening for scrolls. Taps arrive through onColorSelected and scrolls
 * through the scroll listener; both recolor the preview and tell the listener.
 */
package com.jalvomex.photovideos.colorpicker;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvomex.photovideos.R;

public class ColorPickerFragment extends Fragment implements ColorAdapter.OnColorSelectedListener {

    private static final String TAG = "b";


    /**
     * Read with getInt, so a missing value becomes 0, which matches a padding entry and leaves the
     * strip at its start.
     */
    public static final String PREV_BORDER_COLOR_KEY = "EXTRA_PREV_BORDER_COLOR";
    public static final String HAS_TRANSPARENT_COLOR_KEY = "EXTRA_HAS_TRANSPARENT_COLOR";
    private RecyclerView recyclerView;
    ImageView colorPreview;
    View colorBackground;
    private int margin;
    private float centerOffset;
    LinearLayoutManager layoutManager;
    ColorAdapter adapter;
    ColorChangeListener listener = null;
    private Context context;

    public ColorPickerFragment() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_picker, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }


    @Override
    public void onColorSelected(int pos) {
        if (recyclerView == null || colorPreview == null || colorBackground == null || adapter == null || layoutManager == null || pos < 0 || pos >= adapter.getColors().size())
            return;
        final int color = adapter.getColors().get(pos);
        // Making pos minus the padding count the first visible position puts pos in the middle
        // slot, since the padding equals half the visible count in the widths traced here (15 of
        // 31 at 720 px, 13 of 27 at 1080 px).
        layoutManager.scrollToPositionWithOffset(pos - adapter.getPaddingItems(), 0);
        colorPreview.setColorFilter(color);
        colorBackground.setBackgroundColor(color);
        if (listener != null) listener.onColorChanged(color);
    }

    /**
     * Scrolls so the given color sits in the middle and recolors the preview without notifying the
     * listener. A color not in the list gives index -1, so the target is negative and the strip
     * falls back to position 0.
     */
    public void scrollToColor(int color) {
        margin = (int) context.getResources().getDimension(R.dimen.margin_padding_16);
        margin = 0;
        int index = adapter.indexOfColor(color);
        int destPosition = index - adapter.getPaddingItems();
        if (destPosition < 0 || destPosition >= adapter.getItemCount()) {
            layoutManager.scrollToPositionWithOffset(0, Math.round(centerOffset));

        } else {
            layoutManager.scrollToPositionWithOffset(destPosition, Math.round(centerOffset));
        }
        colorPreview.setColorFilter(color);
        colorBackground.setBackgroundColor(color);
    }


    private void init() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.rv_color_picker);
        colorPreview = (ImageView) getView().findViewById(R.id.iv_color_preview);
        colorBackground = getView().findViewById(R.id.view_color_background);
        setupColorPicker(getResources().getIntArray(R.array.picker_colors), getResources().getDisplayMetrics().widthPixels, recyclerView.getLayoutParams().height);
    }

    private void setupColorPicker(int[] colorArray, int colorAreaW, int colorAreaH) {
        adapter = new ColorAdapter(context, colorArray, colorAreaW).setListener(this);
        // Half the width lost to rounding the swatch width: at 720 px, 31 slots of 23 px leave 7
        // px, so 3.5 becomes a 4 px margin on each side; an exact fit such as 1080 px gives 0.
        centerOffset = (1.0f * colorAreaW / ColorAdapter.itemVisibleCount - adapter.getItemWidth()) * ColorAdapter.itemVisibleCount / 2;
        // Calculate margin left/right
        FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // The strip's params are cast to FrameLayout params, so its parent in the layout must be a
        // FrameLayout.
        mlp.setMargins(Math.round(centerOffset), 0, Math.round(centerOffset), 0);
        recyclerView.setLayoutParams(mlp);

        ViewGroup.LayoutParams backgroundParams = colorBackground.getLayoutParams();
        backgroundParams.width = adapter.getItemWidth();
        colorBackground.setLayoutParams(backgroundParams);

        ViewGroup.LayoutParams previewParams = colorPreview.getLayoutParams();
        previewParams.width = adapter.getItemWidth();
        previewParams.height = adapter.getItemWidth();
        colorPreview.setLayoutParams(previewParams);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Without arguments the method stops here, so no initial scroll happens and the scroll
        // listener is never attached; only taps then update the preview.
        if (getArguments() == null) return;

        scrollToColor(getArguments().getInt(PREV_BORDER_COLOR_KEY));
        recyclerView.addOnScrollListener(new ColorScrollListener(this));
    }

    public ColorPickerFragment setListener(ColorChangeListener listener) {
        this.listener = listener;
        return this;
    }
}
