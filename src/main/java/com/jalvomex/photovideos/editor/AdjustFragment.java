/*
 * Lets the user tune one photo with seven GPU adjustments and hand back the result. The fragment
 * is built through newInstance with a source bitmap, which onViewCreated shows in a GPUImageView
 * carrying a single FilterGroup. Tapping an adjustment icon sets selectedIndex, highlights that
 * icon and moves the shared seek bar to the value remembered for it. Dragging the bar routes each
 * progress change through selectedIndex to an apply method that updates or appends the matching
 * filter and re-renders, and releasing the bar stores the value. The save button renders the
 * source bitmap with the group and passes the bitmap to an EditorFilterCallback.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import dallavan.com.lib_filter.filter.FilterRanges;
import dallavan.com.lib_filter.filter.callback.FilterCallback;
import dallavan.com.lib_filter.filter.gpu.FilterRenderer;
import dallavan.com.lib_filter.filter.gpu.GPUImageView;
import dallavan.com.lib_filter.filter.gpu.adjust.BrightnessFilter;
import dallavan.com.lib_filter.filter.gpu.adjust.ContrastFilter;
import dallavan.com.lib_filter.filter.gpu.adjust.ExposureFilter;
import dallavan.com.lib_filter.filter.gpu.adjust.GrainFilter;
import dallavan.com.lib_filter.filter.gpu.adjust.HighlightsFilter;
import dallavan.com.lib_filter.filter.gpu.adjust.HueFilter;
import dallavan.com.lib_filter.filter.gpu.adjust.SharpnessFilter;
import dallavan.com.lib_filter.filter.gpu.core.FilterGroup;
import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;
import dallavan.com.lib_filter.filter.gpu.effect.VignetteFilter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * Implements both listener interfaces itself, so one instance handles icon and button clicks as
 * well as every seek bar event.
 */
public class AdjustFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView adjustIcon1;
    private ImageView adjustIcon2;
    private ImageView adjustIcon3;
    private ImageView adjustIcon4;
    private ImageView adjustIcon5;
    private ImageView adjustIcon6;
    private ImageView adjustIcon7;
    private GPUImageView gpuImageView;
    private AppCompatSeekBar seekBar;
    private Bitmap sourceBitmap;
    private LinearLayout bottomBar;
    private RelativeLayout contentLayout;
    private RelativeLayout containerLayout;
    private AdView adView;

    /**
     * The one group the view renders; apply methods append new filters here, so the stack grows in
     * the order adjustments are first used, with at most one filter per type.
     */
    private FilterGroup filterGroup;

    /**
     * Index of the adjustment the seek bar drives: 1 to 7 follow the icons, and 0 is the state
     * before any icon is tapped, which behaves like 1 (brightness).
     */
    private int selectedIndex = 0;
    /**
     * Last released seek bar value for each adjustment (1 brightness, 2 contrast, 3 sharpness, 4
     * exposure, 5 highlights, 6 grain, 7 vignette), restored when its icon is tapped; 1 to 4 start
     * at the midpoint 50, the rest at 0.
     */
    private int adjustProgress1 = 50;
    private int adjustProgress2 = 50;
    private int adjustProgress3 = 50;
    private int adjustProgress4 = 50;
    private int adjustProgress5 = 0;
    private int adjustProgress6 = 0;
    private int adjustProgress7 = 0;
    private float strength;
    private Bitmap currentBitmap;
    private Bitmap cachedBitmap;
    private int lastProgress;
    private boolean changed = false;
    private int pendingValue = 0;

    OnImageReadyListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Restored by the system, the screen has no source image or listener, so it closes.
        if (sourceBitmap == null) getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_adjust, container,
                false);
        return view;
    }

    /**
     * Applies every change live, whether it comes from a drag or from setProgress in setSeekRange;
     * nothing is stored here, so the value kept for an icon only changes in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Maps selectedIndex to its filter: 0 and 1 brightness, 2 contrast, 3 sharpness, 4
        // exposure, 5 highlights, 6 grain, 7 vignette; any other value does nothing.
        switch (selectedIndex) {
            case 0:
                applyBrightness(progress);
                return;
            case 1:
                applyBrightness(progress);
                return;
            case 2:
                applyContrast(progress);
                return;
            case 3:
                applySharpness(progress);
                return;
            case 4:
                applyExposure(progress);
                return;
            case 5:
                applyHighlights(progress);
                return;
            case 6:
                applyGrain(progress);
                return;
            case 7:
                applyVignette(progress);
                return;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Saves the released value into the slot for the selected adjustment, so tapping that icon
     * again later puts the bar back there; index 0 saves into the brightness slot, like index 1.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        switch (selectedIndex) {
            case 0: {
                adjustProgress1 = seekBar.getProgress();
                return;
            }
            case 1: {
                adjustProgress1 = seekBar.getProgress();
                return;
            }
            case 2: {
                adjustProgress2 = seekBar.getProgress();
                return;
            }
            case 3: {
                adjustProgress3 = seekBar.getProgress();
                return;
            }
            case 4: {
                adjustProgress4 = seekBar.getProgress();
                return;
            }
            case 5: {
                adjustProgress5 = seekBar.getProgress();
                return;
            }
            case 6: {
                adjustProgress6 = seekBar.getProgress();
                return;
            }
            case 7: {
                adjustProgress7 = seekBar.getProgress();
                return;
            }
        }

    }

    /**
     * Shows the icon at index (1 to 7) in its pressed drawable and the other six in their normal
     * ones; any other index leaves all icons as they are.
     */
    private void highlightIcon(int index) {
        switch (index) {
            case 1: {
                adjustIcon1.setImageResource(R.drawable.ic_adjust_1_press);
                adjustIcon2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustIcon3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustIcon4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustIcon5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustIcon6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustIcon7.setImageResource(R.drawable.ic_adjust_7_normal);
                return;
            }
            case 2: {
                adjustIcon1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustIcon2.setImageResource(R.drawable.ic_adjust_2_press);
                adjustIcon3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustIcon4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustIcon5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustIcon6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustIcon7.setImageResource(R.drawable.ic_adjust_7_normal);
                return;
            }
            case 3: {
                adjustIcon1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustIcon2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustIcon3.setImageResource(R.drawable.ic_adjust_3_press);
                adjustIcon4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustIcon5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustIcon6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustIcon7.setImageResource(R.drawable.ic_adjust_7_normal);
                return;
            }
            case 4: {
                adjustIcon1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustIcon2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustIcon3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustIcon4.setImageResource(R.drawable.ic_adjust_4_press);
                adjustIcon5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustIcon6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustIcon7.setImageResource(R.drawable.ic_adjust_7_normal);
                return;
            }
            case 5: {
                adjustIcon1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustIcon2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustIcon3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustIcon4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustIcon5.setImageResource(R.drawable.ic_adjust_5_press);
                adjustIcon6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustIcon7.setImageResource(R.drawable.ic_adjust_7_normal);
                return;
            }
            case 6: {
                adjustIcon1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustIcon2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustIcon3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustIcon4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustIcon5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustIcon6.setImageResource(R.drawable.ic_adjust_6_press);
                adjustIcon7.setImageResource(R.drawable.ic_adjust_7_normal);
                return;
            }
            case 7: {
                adjustIcon1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustIcon2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustIcon3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustIcon4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustIcon5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustIcon6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustIcon7.setImageResource(R.drawable.ic_adjust_7_press);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Pattern shared by the apply methods: convert the progress through FilterRanges, set the
     * value on an existing filter of this type in the view's group, or append a new one and
     * reinstall the group if none exists, then request a redraw. Brightness is always found,
     * because initViews seeds the group with BrightnessFilter(0) and no shown code removes
     * filters.
     */
    private void applyBrightness(int progress) {

        float f = FilterRanges.brightness(progress);

        Boolean exist = false;
        // The cast assumes the view still holds a FilterGroup, as installed by initViews and the
        // apply methods; any other filter type would throw ClassCastException.
        FilterGroup filterGroup2 = (FilterGroup) gpuImageView.getFilter();
        // Updates every match, though appending only when none is found keeps at most one per
        // type.
        for (ImageFilter filter : filterGroup2.getFilters()) {
            if (filter instanceof BrightnessFilter) {
                ((BrightnessFilter) filter)
                        .setBrightness(f);
                exist = true;
            }
        }

        if (!exist) {
            filterGroup.addFilter(new BrightnessFilter(f));
            // The group is set on the view again after it gains a member, before the redraw below.
            gpuImageView.setFilter(filterGroup);
        }

        // Requests a fresh frame so the preview shows the new value.
        gpuImageView.requestRender();
    }


    /**
     * Same pattern as applyBrightness for contrast; first use appends a ContrastFilter after the
     * filters already present.
     */
    private void applyContrast(int progress) {

        float f = FilterRanges.contrast(progress);

        Boolean exist = false;
        FilterGroup filterGroup2 = (FilterGroup) gpuImageView.getFilter();
        for (ImageFilter filter : filterGroup2.getFilters()) {
            if (filter instanceof ContrastFilter) {
                ((ContrastFilter) filter)
                        .setContrast(f);
                exist = true;
            }
        }

        if (!exist) {
            filterGroup.addFilter(new ContrastFilter(f));
            gpuImageView.setFilter(filterGroup);
        }

        gpuImageView.requestRender();
    }

    /**
     * Same pattern as applyBrightness for exposure, driven by icon 4.
     */
    private void applyExposure(int progress) {

        float f = FilterRanges.exposure(progress);

        Boolean exist = false;
        FilterGroup filterGroup2 = (FilterGroup) gpuImageView.getFilter();
        for (ImageFilter filter : filterGroup2.getFilters()) {
            if (filter instanceof ExposureFilter) {
                ((ExposureFilter) filter)
                        .setExposure(f);
                exist = true;
            }
        }

        if (!exist) {
            filterGroup.addFilter(new ExposureFilter(f));
            gpuImageView.setFilter(filterGroup);
        }

        gpuImageView.requestRender();
    }

    /**
     * On first use the grain filter is created with 1.0f as its second argument; later calls
     * change only the grain value.
     */
    private void applyGrain(int progress) {

        float f = FilterRanges.grain(progress);

        Boolean exist = false;
        FilterGroup filterGroup2 = (FilterGroup) gpuImageView.getFilter();
        for (ImageFilter filter : filterGroup2.getFilters()) {
            if (filter instanceof GrainFilter) {
                ((GrainFilter) filter)
                        .setGrain(f);
                exist = true;
            }
        }

        if (!exist) {
            filterGroup.addFilter(new GrainFilter(f, 1.0f));
            gpuImageView.setFilter(filterGroup);
        }

        gpuImageView.requestRender();
    }

    /**
     * Same pattern as applyBrightness, for HueFilter.
     */
    private void applyHue(int progress) {

        float f = FilterRanges.hue(progress);

        Boolean exist = false;
        FilterGroup filterGroup2 = (FilterGroup) gpuImageView.getFilter();
        for (ImageFilter filter : filterGroup2.getFilters()) {
            if (filter instanceof HueFilter) {
                ((HueFilter) filter)
                        .setHue(f);
                exist = true;
            }
        }

        if (!exist) {
            filterGroup.addFilter(new HueFilter(f));
            gpuImageView.setFilter(filterGroup);
        }

        gpuImageView.requestRender();
    }

    /**
     * Same pattern as applyBrightness for sharpness, driven by icon 3.
     */
    private void applySharpness(int progress) {

        float f = FilterRanges.sharpness(progress);

        Boolean exist = false;
        FilterGroup filterGroup2 = (FilterGroup) gpuImageView.getFilter();
        for (ImageFilter filter : filterGroup2.getFilters()) {
            if (filter instanceof SharpnessFilter) {
                ((SharpnessFilter) filter)
                        .setSharpness(f);
                exist = true;
            }
        }

        if (!exist) {
            filterGroup.addFilter(new SharpnessFilter(f));
            gpuImageView.setFilter(filterGroup);
        }

        gpuImageView.requestRender();
    }

    /**
     * Loads a default ad request into the banner; it runs last in onViewCreated, after the image
     * is set.
     */
    private void initAdView() {

        adView = getView().findViewById(R.id.adView_adjust);

        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

    }

    /**
     * Must run after the view exists, since every lookup goes through getView(); it wires clicks,
     * seeds the filter group and sets the bar to 50 of 100.
     */
    private void initViews() {
        adjustIcon1 = (ImageView) getView().findViewById(R.id.img_adjust_1);
        adjustIcon2 = (ImageView) getView().findViewById(R.id.img_adjust_2);
        adjustIcon3 = (ImageView) getView().findViewById(R.id.img_adjust_3);
        adjustIcon4 = (ImageView) getView().findViewById(R.id.img_adjust_4);
        adjustIcon5 = (ImageView) getView().findViewById(R.id.img_adjust_5);
        adjustIcon6 = (ImageView) getView().findViewById(R.id.img_adjust_6);
        adjustIcon7 = (ImageView) getView().findViewById(R.id.img_adjust_7);

        getView().findViewById(R.id.btn_adjust_exit).setOnClickListener(this);
        getView().findViewById(R.id.btn_adjust_save).setOnClickListener(this);

        adjustIcon1.setOnClickListener(this);
        adjustIcon2.setOnClickListener(this);
        adjustIcon3.setOnClickListener(this);
        adjustIcon4.setOnClickListener(this);
        adjustIcon5.setOnClickListener(this);
        adjustIcon6.setOnClickListener(this);
        adjustIcon7.setOnClickListener(this);

        // Icon 1 starts pressed because selectedIndex 0 drives brightness, the same filter as icon
        // 1.
        adjustIcon1.setImageResource(R.drawable.ic_adjust_1_press);

        gpuImageView = (GPUImageView) getView().findViewById(R.id.img_adjust_gpu);

        bottomBar = (LinearLayout) getView().findViewById(R.id.adjust_bottombar);
        contentLayout = (RelativeLayout) getView().findViewById(R.id.conten_main_adjust);
        containerLayout = (RelativeLayout) getView().findViewById(R.id.container_adjust);

        // The group starts with BrightnessFilter(0), so applyBrightness never needs to append.
        List<ImageFilter> filters = new LinkedList<>();
        filters.add(new BrightnessFilter(0));

        filterGroup = new FilterGroup(filters);
        gpuImageView.setFilter(filterGroup);


        seekBar = (AppCompatSeekBar) getView().findViewById(R.id.adjust_seekbar);
        seekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        // SRC_IN tints the progress track white while keeping its shape.
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN); // progress color
        seekBar.setMax(100);
        // Position 50 of 100 equals the brightness default adjustProgress1, so the bar and the
        // stored value agree before any tap.
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Shows the bitmap from newInstance in the GPU view and points currentBitmap at that same
     * object.
     */
    private void showSourceImage() {


        gpuImageView.setImage(sourceBitmap);

        currentBitmap = sourceBitmap;
    }

    /**
     * Used by icon 5, whose bar tops out at 50; on first use a HighlightsFilter is built with 1.0f
     * for its two other arguments.
     */
    protected void applyHighlights(int progress) {
        float f = FilterRanges.highlights(progress);

        Boolean exist = false;
        FilterGroup filterGroup2 = (FilterGroup) gpuImageView.getFilter();
        for (ImageFilter filter : filterGroup2.getFilters()) {
            if (filter instanceof HighlightsFilter) {
                ((HighlightsFilter) filter)
                        .setHighlights(f);
                exist = true;
            }
        }

        if (!exist) {
            filterGroup.addFilter(new HighlightsFilter(f, 1.0f, 1.0f));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Unlike the other apply methods, this one builds the filter with the no-argument constructor
     * and then sets the value.
     */
    protected void applyVignette(int progress) {
        float f = FilterRanges.vignette(progress);

        Boolean exist = false;
        FilterGroup filterGroup2 = (FilterGroup) gpuImageView.getFilter();
        for (ImageFilter filter : filterGroup2.getFilters()) {
            if (filter instanceof VignetteFilter) {
                ((VignetteFilter) filter)
                        .setVignette(f);
                exist = true;
            }
        }

        if (!exist) {
            VignetteFilter vignetteFilter = new VignetteFilter();
            vignetteFilter.setVignette(f);
            filterGroup.addFilter(vignetteFilter);
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    /**
     * Every click, exit and save included, sets changed before the dispatch below.
     */
    @Override
    public void onClick(View v) {

        changed = true;

        switch (v.getId()) {
            // Exit pops the back stack without rendering anything.
            case R.id.btn_adjust_exit: {
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            }

            // Save renders the original sourceBitmap, not the preview, with the view's current
            // filter group; the result reaches EditorFilterCallback through ResultForwarder.
            case R.id.btn_adjust_save: {
                Logger.log("aaaa", "save");
                applyFilterAsync(sourceBitmap, gpuImageView.getFilter(), new EditorFilterCallback(this));
                break;
            }

            // Each icon sets selectedIndex first, so any onProgressChanged that setSeekRange
            // triggers applies to the newly chosen adjustment with its own stored value.
            case R.id.img_adjust_1: {
                selectedIndex = 1;
                highlightIcon(1);
                setSeekRange(100, 0, adjustProgress1);
                break;
            }
            case R.id.img_adjust_2: {
                selectedIndex = 2;
                highlightIcon(2);
                setSeekRange(100, 0, adjustProgress2);
                break;
            }
            case R.id.img_adjust_3: {
                selectedIndex = 3;
                highlightIcon(3);
                setSeekRange(100, 0, adjustProgress3);
                break;
            }
            case R.id.img_adjust_4: {
                selectedIndex = 4;
                highlightIcon(4);
                setSeekRange(100, 0, adjustProgress4);
                break;
            }
            // Highlights uses a bar from 0 to 50; its slot starts at 0 and is only saved while
            // this max is active, so a restored value never exceeds it.
            case R.id.img_adjust_5: {
                selectedIndex = 5;
                highlightIcon(5);
                setSeekRange(50, 25, adjustProgress5);
                break;
            }
            case R.id.img_adjust_6: {
                selectedIndex = 6;
                highlightIcon(6);
                setSeekRange(100, 0, adjustProgress6);
                break;
            }
            case R.id.img_adjust_7: {
                selectedIndex = 7;
                highlightIcon(7);
                setSeekRange(100, 0, adjustProgress7);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The super call lets BaseFragment run onSetupViews, which is empty here; initViews must come
     * before showSourceImage, which needs gpuImageView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        showSourceImage();
        initAdView();
    }

    /**
     * Setting the max before the progress matters: with the highlights max of 50 still active, a
     * stored 80 would be clamped to 50 before the new max of 100 took effect.
     */
    private void setSeekRange(int max, int min, int progress) {
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }

    /**
     * Callback for handing back a finished bitmap; newInstance keeps it in the listener field.
     */
    public interface OnImageReadyListener {
        void onImageReady(Bitmap bitmap);
    }

    /**
     * Gives the fragment its bitmap and listener through plain fields rather than arguments, so a
     * system-recreated instance has neither and onCreate closes it; a null bitmap is only logged
     * here.
     */
    public static AdjustFragment newInstance(OnImageReadyListener onImageReadyListener, final Bitmap sourceBitmap) {

        AdjustFragment fragment = new AdjustFragment();
        fragment.listener = onImageReadyListener;
        fragment.sourceBitmap = sourceBitmap;
        if (sourceBitmap == null) {
            Logger.log("xxxx", "null");
        }
        return fragment;
    }

    /**
     * Hands the bitmap and filter to FilterRenderer.render, with ResultForwarder as the callback
     * that receives the output.
     */
    private void applyFilterAsync(Bitmap bitmap, final ImageFilter filter, final FilterCallback filterCallback) {

        FilterRenderer.render(bitmap, filter, new ResultForwarder(filter, filterCallback));
    }

    /**
     * Left empty; setup happens in onViewCreated after the super call returns.
     */
    @Override
    public void onSetupViews() {
    }

    /**
     * Keeps the filter next to the callback; onFilterApplied passes only the bitmap on to the
     * wrapped callback.
     */
    class ResultForwarder implements FilterCallback {

        private final ImageFilter filter;
        private final FilterCallback callback;

        ResultForwarder(ImageFilter filter, FilterCallback callback) {
            this.filter = filter;
            this.callback = callback;
        }

        @Override
        public void onFilterApplied(Bitmap bitmap) {
            callback.onFilterApplied(bitmap);
        }
    }
}
