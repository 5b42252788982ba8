/*
 * Hosts each editor2 fragment alone in a bare FragmentActivity, lays out its list at a fixed size
 * so item views exist, and clicks them. Every listener stub appends one string per call to the
 * calls list, and each test compares that list with the expected order. One TransformListener stub
 * serves both the transform strip and the two-list fragment, recording each method's name with its
 * numbers.
 */
package com.jalvomex.photovideos.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.listener.PipListener;
import com.jalvomex.photovideos.listener.PipMenuListener;
import com.jalvomex.photovideos.listener.TransformListener;
import com.jalvomex.photovideos.model.ThemeConfig;
import com.me.hoavt.photo.pip.model.PipModel;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Editor2FragmentsTest {
    /**
     * JUnit builds a new test instance for each test method, so the list starts empty every time.
     * The two-part test clears it between its parts.
     */
    private final List<String> calls = new ArrayList<>();

    private View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view at once, so getView() is ready when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Robolectric does not lay views out on its own, so measuring exactly 2000 by 200 and calling
     * layout makes the RecyclerView bind its item views. Only items that fit within 2000 pixels
     * become children, which the child-count checks rely on.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        return list;
    }

    @Test
    public void pipLayoutsAreListedAndATapReportsItsPosition() {
        // A one-slot array lets the anonymous listener pass out the model it receives.
        final PipModel[] ready = new PipModel[1];
        View root = host(new PipLayoutFragment().setListener(new PipListener() {
            @Override public void onPipModelReady(PipModel pipModel) { ready[0] = pipModel; }
            @Override public void onPipSelected(int position) { calls.add("selected " + position); }
        }));
        RecyclerView list = laidOut(root, R.id.recyclerview);
        List<Integer> ids = ready[0].getImageIds();
        // At least two layouts are needed so that position 1 exists, and each of them must have a
        // child view.
        assertTrue(ids.size() > 1);
        assertEquals(ids.size(), list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("selected 1"), calls);
    }

    @Test
    public void eachPipMenuButtonReachesItsOwnMethod() {
        View root = host(new PipMenuFragment().setListener(new PipMenuListener() {
            @Override public void onLayoutClick() { calls.add("layout"); }
            @Override public void onReplaceClick() { calls.add("replace"); }
            @Override public void onFilterClick() { calls.add("filter"); }
            @Override public void onTextClick() { calls.add("text"); }
            @Override public void onStickerClick() { calls.add("sticker"); }
        }));
        // Sticker is clicked before text here, so the expected list follows this click order.
        for (int id : new int[]{R.id.btn_piplayout, R.id.btn_pip_replace, R.id.btn_pip_filter,
                R.id.btn_pip_sticker, R.id.btn_pip_text}) {
            root.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("layout", "replace", "filter", "sticker", "text"), calls);
    }

    private TransformListener transformListener() {
        return new TransformListener() {
            @Override public void onRotateLeft(int p) { calls.add("rotateLeft " + p); }
            @Override public void onRotateRight(int p) { calls.add("rotateRight " + p); }
            @Override public void onMoveUp(int p) { calls.add("up " + p); }
            @Override public void onMoveDown(int p) { calls.add("down " + p); }
            @Override public void onMoveLeft(int p) { calls.add("left " + p); }
            @Override public void onMoveRight(int p) { calls.add("right " + p); }
            @Override public void onZoomIn(int p) { calls.add("zoomIn " + p); }
            @Override public void onZoomOut(int p) { calls.add("zoomOut " + p); }
            @Override public void onOpacityClick(int p) { calls.add("opacity " + p); }
            @Override public void onSubItemSelected(int category, int p) { calls.add("sub " + category + " " + p); }
        };
    }

    @Test
    public void transformIconsAndTwoListSubItemsReachTheirMethods() {
        View root = host(new TransformMenuFragment().setListener(transformListener()));
        RecyclerView strip = laidOut(root, R.id.recyclerview);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).performClick();
        }
        // Nine icons in this order: opacity at 0, the two rotations, the four moves, then zoom in
        // and zoom out at 8.
        assertEquals(Arrays.asList("opacity 0", "rotateLeft 1", "rotateRight 2", "up 3", "down 4",
                "left 5", "right 6", "zoomIn 7", "zoomOut 8"), calls);
        calls.clear();

        TwoListFragment twoList = new TwoListFragment().setListener(transformListener());
        root = host(twoList);
        ArrayList<List<ThemeConfig>> groups = new ArrayList<>();
        // Passed to setMainItems, these lists hold each group's stickers and are shown in rv_sub;
        // group 1 has two entries, group 2 has one.
        groups.add(Arrays.asList(new ThemeConfig("1.png", 1), new ThemeConfig("2.png", 1)));
        groups.add(Arrays.asList(new ThemeConfig("1.png", 2)));
        // Passed to setSubItems, with one entry per group; these are shown in rv_main and carry
        // the selection flag.
        ArrayList<ThemeConfig> heads = new ArrayList<>(Arrays.asList(new ThemeConfig("1.png", 1), new ThemeConfig("1.png", 2)));
        twoList.setMainItems(groups);
        twoList.setSubItems(heads);
        // Called only after both lists are set.
        twoList.setupAdapters();

        RecyclerView stickers = laidOut(root, R.id.rv_sub);
        // Before any choice, rv_sub shows the first group's two stickers.
        assertEquals(2, stickers.getChildCount());
        stickers.getChildAt(1).findViewById(R.id.imageview).performClick();
        // choosing the second group shows its stickers and marks it as the selected one
        laidOut(root, R.id.rv_main).getChildAt(1).findViewById(R.id.imageview).performClick();
        // Choosing the second group sets isLoaded on its entry and clears it on the first.
        assertTrue(heads.get(1).isLoaded() && !heads.get(0).isLoaded());
        // The list is laid out again after the data change so that its children reflect the second
        // group.
        stickers = laidOut(root, R.id.rv_sub);
        assertEquals(1, stickers.getChildCount());
        stickers.getChildAt(0).findViewById(R.id.imageview).performClick();
        // The expected entries pair each group's number from its ThemeConfig with 2 for the second
        // sticker of group 1 and 1 for the only sticker of group 2.
        assertEquals(Arrays.asList("sub 1 2", "sub 2 1"), calls);
    }

    @Test
    public void theOpacitySliderReportsTheValueTheUserSets() {
        OpacityFragment opacity = new OpacityFragment().setListener(new OpacityFragment.OpacityListener() {
            @Override public void onOpacityChanged(int value) { calls.add("opacity " + value); }
        });
        View root = host(opacity);
        DiscreteSeekBar slider = (DiscreteSeekBar) root.findViewById(R.id.seekbar);
        // The DiscreteSeekBar's first child is cast to a plain SeekBar so a key event can reach it
        // as user input.
        SeekBar bar = (SeekBar) slider.getChildAt(0);
        // set by code: not reported
        opacity.setSeekBarProgress(100);
        assertTrue(calls.isEmpty());
        // one step down by the user from 100 on the 20..255 range
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(slider.getProgress() < 100);
        // Exactly one report arrives, and it carries the slider's new progress.
        assertEquals(Arrays.asList("opacity " + slider.getProgress()), calls);
    }
}
