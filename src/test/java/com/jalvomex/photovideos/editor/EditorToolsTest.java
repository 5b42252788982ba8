/*
 * Tests each tool fragment on its own, hosted in a bare AppCompatActivity whose content is a
 * FrameLayout with the id view_add_fragment_edit. setUp replaces RxJava's new-thread and
 * RxAndroid's main-thread schedulers with trampoline, so work the tools send through those
 * schedulers finishes inside the click that starts it; tearDown resets both plugins for later
 * tests. Every tool gets a callback that appends its output to results, and open() adds it to the
 * back stack, so a depth of 0 afterward shows that the tool removed itself. The photo is
 * quadrants(60, 40): red at x 0 to 29 and y 0 to 19, green to its right, blue below red, yellow
 * below green.
 */
package com.jalvomex.photovideos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvomex.photovideos.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dallavan.com.lib_filter.filter.FilterFragment;
import dallavan.com.lib_filter.filter.FilterRanges;
import dallavan.com.lib_filter.filter.gpu.GPUImageView;
import dallavan.com.lib_filter.filter.gpu.core.FilterGroup;
import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;
import dallavan.com.lib_filter.filter.gpu.effect.VignetteFilter;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The editor's tool screens, each hosted as the editor hosts them (added over
 * view_add_fragment_edit) with a photo of four coloured quarters, 60 x 40.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, YELLOW = Color.YELLOW;

    private AppCompatActivity activity;
    private Bitmap photo;
    /**
     * Callbacks append in call order, so index 0 holds the bitmap and, for crop-rotate, index 1
     * holds the rotation; editWith clears the list before each run.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.view_add_fragment_edit);
        activity.setContentView(container);
        photo = EditorFixture.quadrants(60, 40);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Adding with addToBackStack lets a tool's own close be observed as a depth of 0; the 200 ms
     * idle commits the transaction and lays out the view before getView().
     */
    private View open(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.view_add_fragment_edit, fragment).addToBackStack(null).commit();
        idle();
        return fragment.getView();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private int backStack() {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Opens a fresh crop-rotate tool on the photo, presses the buttons in order, saves, requires
     * that the tool popped itself, and returns the bitmap it handed back.
     */
    private Bitmap editWith(int... buttons) {
        results.clear();
        View view = open(CropRotateFragment.newInstance(null, (bitmap, rotation) -> {
            results.add(bitmap);
            results.add(rotation);
        }, photo));
        for (int id : buttons) click(view, id);
        click(view, R.id.btn_edit_save);
        assertEquals(0, backStack());
        return (Bitmap) results.get(0);
    }

    @Test
    public void rotateAndFlipHandBackTheTurnedOrMirroredPhoto() {
        // A right turn makes the 60 x 40 photo 40 x 60 and brings the bottom-left blue quarter to
        // the top left; the reported rotation is 90.
        Bitmap right = editWith(R.id.btn_rotate_right);
        assertEquals(40, right.getWidth());
        assertEquals(60, right.getHeight());
        assertEquals(BLUE, right.getPixel(2, 2));
        assertEquals(90f, results.get(1));

        // A left turn brings the top-right green quarter to the top left and reports -90.
        Bitmap left = editWith(R.id.btn_rotate_left);
        assertEquals(40, left.getWidth());
        assertEquals(GREEN, left.getPixel(2, 2));
        assertEquals(-90f, results.get(1));

        // A left-right mirror keeps the size, puts green at the top left and reports a rotation of
        // 0.
        Bitmap mirrored = editWith(R.id.btn_flip_left);
        assertEquals(60, mirrored.getWidth());
        assertEquals(GREEN, mirrored.getPixel(2, 2));
        assertEquals(0f, results.get(1));

        // An upside-down flip moves the bottom row to the top: blue at the left and yellow at x 57
        // on the right.
        Bitmap upsideDown = editWith(R.id.btn_flip_top);
        assertEquals(BLUE, upsideDown.getPixel(2, 2));
        assertEquals(YELLOW, upsideDown.getPixel(57, 2));
    }

    @Test
    public void cropCutsThePhotoToTheMovedFrame() {
        results.clear();
        View edit = open(CropRotateFragment.newInstance(null, (bitmap, rotation) -> results.add(bitmap), photo));
        click(edit, R.id.btn_crop);
        // While the crop panel is open it is the container's top fragment, so its view is found
        // through the container id.
        View crop = activity.getSupportFragmentManager().findFragmentById(R.id.view_add_fragment_edit).getView();
        View cropView = crop.findViewById(R.id.crop_view);
        // The frame starts over the middle 80 %; drag it to the right edge and down.
        float x = cropView.getWidth() / 2f, y = cropView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A move of 2000 px overshoots every edge, so the frame stops at the photo's bottom-right
        // corner whatever size the view has.
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 2000, y + 2000, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 2000, y + 2000, 0));
        click(crop, R.id.btn_crop_done);
        // A depth of 1 means the crop panel closed and crop-rotate is still open.
        assertEquals(1, backStack());
        click(edit, R.id.btn_edit_save);

        Bitmap cut = (Bitmap) results.get(0);
        // The middle 80 % frame is 48 x 32; pushed into the corner it covers photo x 12 to 59 and
        // y 8 to 39. Its (0, 0) is photo (12, 8), red; (20, 14) is photo (32, 22), yellow; (47,
        // 31) is the photo's last pixel, yellow.
        assertEquals(48, cut.getWidth());
        assertEquals(32, cut.getHeight());
        assertEquals(YELLOW, cut.getPixel(47, 31));
        assertEquals(RED, cut.getPixel(0, 0));
        assertEquals(YELLOW, cut.getPixel(20, 14));
    }

    @Test
    public void flareIsDrawnOverThePhotoAtItsStrength() {
        View view = open(FlareFragment.newInstance(bitmap -> results.add(bitmap), photo));
        RecyclerView list = view.findViewById(R.id.flares_rview);
        assertEquals(5, list.getAdapter().getItemCount());
        // Picks the flare at position 1 and sets the bar to 50 of its range before saving.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((SeekBar) view.findViewById(R.id.flares_seekbar)).setProgress(50);
        click(view, R.id.btn_flares_save);

        Bitmap result = (Bitmap) results.get(0);
        assertEquals(60, result.getWidth());
        // The corner pixel is still red, so the flare leaves (0, 0) unchanged.
        assertEquals(RED, result.getPixel(0, 0));
        int centre = result.getPixel(30, 20);
        // Half of the flare (#ffcc80) over yellow.
        assertEquals(255, Color.red(centre));
        // Yellow (255, 255, 0) moved halfway toward (255, 204, 128) gives about (255, 230, 64),
        // which is why green and blue are checked in ranges around those values.
        assertTrue(Color.green(centre) > 215 && Color.green(centre) < 245);
        assertTrue(Color.blue(centre) > 40 && Color.blue(centre) < 90);
        assertEquals(0, backStack());
    }

    /**
     * The overlay kind goes in the "overlay" argument; open() adds the returned value as a
     * fragment.
     */
    private View openOverlay(String type) {
        Bundle args = new Bundle();
        args.putString("overlay", type);
        return open(ImageEditActivity.newInstance(args, bitmap -> results.add(bitmap), photo));
    }

    /**
     * Reads the private showBorder field of the row's image by reflection, so the test depends on
     * that field's name.
     */
    private boolean marked(RecyclerView list, int position) {
        View image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_overlay);
        return ReflectionHelpers.getField(image, "showBorder");
    }

    @Test
    public void overlayListsShowMarkThePickAndSaveHandsTheBlendBack() {
        View noise = openOverlay("NOISE");
        assertEquals(3, ((RecyclerView) noise.findViewById(R.id.overlay_rview)).getAdapter().getItemCount());
        click(noise, R.id.btn_overlay_exit);
        // Leaving through the exit button must not hand any bitmap back.
        assertTrue(results.isEmpty());

        View texture = openOverlay("TEXTURE");
        RecyclerView list = texture.findViewById(R.id.overlay_rview);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(marked(list, 0));
        // Picking row 2 moves the mark from row 0 to row 2 and swaps the preview for a bitmap
        // other than the photo.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(marked(list, 2));
        assertFalse(marked(list, 0));
        Bitmap shown = ((BitmapDrawable) ((ImageView) texture.findViewById(R.id.img_overlay_preview)).getDrawable()).getBitmap();
        assertNotSame(photo, shown);
        click(texture, R.id.btn_overlay_save);
        // Save must hand back the very preview instance, not an equal copy.
        assertSame(shown, results.get(0));
        assertEquals(0, backStack());
    }

    @Test
    public void filterSwitchesGroupsAndSavesThePickedFilter() {
        // A one-element array lets the anonymous listener record the exit call.
        final boolean[] exited = {false};
        View view = open(FilterFragment.newInstance(photo, new FilterFragment.FilterListener() {
            @Override
            public void onSave(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onExit() {
                exited[0] = true;
            }
        }));
        RecyclerView groups = view.findViewById(R.id.recycle_filter);
        // the photo shows between the top bar and the list
        View photoView = view.findViewById(R.id.img_filter);
        // The photo must have a height and must start below the bottom of the top bar.
        assertTrue(photoView.getHeight() > 0 && photoView.getTop() >= view.findViewById(R.id.filter_top_bar).getBottom());
        assertEquals(10, groups.getAdapter().getItemCount());
        // Tapping a group image expands that group's item list; tapping another group collapses
        // the first, as the GONE check below shows.
        groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_filter_group).performClick();
        idle();
        RecyclerView items = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycle_filter_items);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals("Golden", ((TextView) items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_filter_item)).getText());
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_filter_group).performClick();
        idle();
        assertEquals(View.GONE, groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycle_filter_items).getVisibility());
        items = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycle_filter_items);
        assertEquals("Bright", ((TextView) items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_filter_item)).getText());
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Bitmap filtered = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.img_filter)).getDrawable()).getBitmap();
        assertNotSame(photo, filtered);
        click(view, R.id.btn_filter_save);
        // sameAs compares pixels, so the saved bitmap only has to match the preview's content;
        // saving also calls onExit.
        assertTrue(((Bitmap) results.get(0)).sameAs(filtered));
        assertTrue(exited[0]);
        assertEquals(0, backStack());
    }

    /**
     * Finds the first filter of the given type in the GPU view's FilterGroup and reads its private
     * float field; throws an AssertionError when no such filter is present.
     */
    private float value(View view, Class<?> type, String field) {
        FilterGroup group = (FilterGroup) ((GPUImageView) view.findViewById(R.id.img_adjust_gpu)).getFilter();
        for (ImageFilter filter : group.getFilters()) {
            if (type.isInstance(filter)) return ReflectionHelpers.getField(filter, field);
        }
        throw new AssertionError(type + " not in the group");
    }

    @Test
    public void adjustToolsSetTheirOwnFiltersAndKeepTheirValues() throws Exception {
        String pkg = "dallavan.com.lib_filter.filter.gpu.";
        // Each row holds the tool button, the filter class under pkg, its field and the value
        // expected at bar position 80. Highlights expects 50 because its bar has a max of 50 and
        // SeekBar.setProgress clamps 80 down to it.
        Object[][] tools = {
                {R.id.img_adjust_1, "adjust.BrightnessFilter", "brightness", FilterRanges.brightness(80)},
                {R.id.img_adjust_2, "adjust.ContrastFilter", "contrast", FilterRanges.contrast(80)},
                {R.id.img_adjust_3, "adjust.SharpnessFilter", "sharpness", FilterRanges.sharpness(80)},
                {R.id.img_adjust_4, "adjust.ExposureFilter", "exposure", FilterRanges.exposure(80)},
                {R.id.img_adjust_5, "adjust.HighlightsFilter", "highlights", FilterRanges.highlights(50)},
                {R.id.img_adjust_6, "adjust.GrainFilter", "grain", FilterRanges.grain(80)},
                {R.id.img_adjust_7, "effect.VignetteFilter", "vignette", FilterRanges.vignette(80)},
        };
        AdjustFragment fragment = AdjustFragment.newInstance(bitmap -> results.add(bitmap), photo);
        View view = open(fragment);
        SeekBar bar = view.findViewById(R.id.adjust_seekbar);
        // The GPU view must be laid out with a non-zero height before the filters are read.
        assertTrue(view.findViewById(R.id.img_adjust_gpu).getHeight() > 0);
        // vignette picked after grain, both at 0: the bar's first move makes the vignette filter
        click(view, R.id.img_adjust_6);
        click(view, R.id.img_adjust_7);
        bar.setProgress(80);
        assertEquals(FilterRanges.vignette(80), value(view, VignetteFilter.class, "vignette"), 1e-5f);
        for (Object[] tool : tools) {
            click(view, (Integer) tool[0]);
            bar.setProgress(80);
            // setProgress sends no tracking callbacks, so the stop callback is called by hand, as
            // a finished drag would call it.
            fragment.onStopTrackingTouch(bar);
            assertEquals((String) tool[2], (Float) tool[3], value(view, Class.forName(pkg + tool[1]), (String) tool[2]), 1e-5f);
        }
        // Each of the seven tools has added one filter of its own to the group.
        assertEquals(7, ((FilterGroup) ((GPUImageView) view.findViewById(R.id.img_adjust_gpu)).getFilter()).getFilters().size());
        click(view, R.id.img_adjust_2);
        // Contrast shows its saved 80 again; the 30 set next, without a stop callback, is not kept
        // when the tool is left and reopened.
        assertEquals(80, bar.getProgress());
        bar.setProgress(30);
        click(view, R.id.img_adjust_5);
        assertEquals(50, bar.getMax());
        click(view, R.id.img_adjust_2);
        assertEquals(80, bar.getProgress());

        // Exit hands nothing back and pops the tool.
        click(view, R.id.btn_adjust_exit);
        assertTrue(results.isEmpty());
        assertEquals(0, backStack());

        // A fresh adjust tool saved with no change must hand back a bitmap with the same pixels as
        // the photo.
        open(AdjustFragment.newInstance(bitmap -> results.add(bitmap), photo));
        click(activity.getSupportFragmentManager().findFragmentById(R.id.view_add_fragment_edit).getView(), R.id.btn_adjust_save);
        assertTrue(((Bitmap) results.get(0)).sameAs(photo));
        assertEquals(0, backStack());
    }
}
