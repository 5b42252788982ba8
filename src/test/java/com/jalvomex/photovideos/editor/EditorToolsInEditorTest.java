/*
 * Runs the tools inside the real editor that EditorFixture builds: open a tool from the editor's
 * buttons, act in its panel, save, and check that the editor's background and stickers took the
 * result and that btn_repeat undoes it. Native graphics mode gives bitmaps real pixels, so
 * getPixel and sameAs compare actual colours. One test recreates the activity with each tool open
 * and checks that only the editor comes back, with the back stack as before.
 */
package com.jalvomex.photovideos.editor;

import static com.jalvomex.photovideos.editor.EditorFixture.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.MediaUtils;
import com.xiaopo.flying.sticker.Sticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dallavan.com.lib_filter.filter.FilterFragment;

/** The tools as the photo editor opens them and takes their results back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsInEditorTest {
    /**
     * A new fixture per test, so each test starts from the unedited photo with no stickers.
     */
    private EditorFixture f;

    @Before
    public void setUp() throws Exception {
        f = new EditorFixture();
    }

    /**
     * Reads whatever bitmap image_bg holds right now; tests call it again after each action
     * instead of keeping the result.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) f.view(R.id.image_bg)).getDrawable()).getBitmap();
    }

    @Test
    public void aPickedFilterReplacesThePhotoAndUndoBringsItBack() {
        f.click(R.id.button_filter);
        View filter = f.panel(FilterFragment.class).getView();
        RecyclerView groups = filter.findViewById(R.id.recycle_filter);
        // Tapping the group image expands the group; its inner list is looked up only after
        // settle(), once the expanded row has been bound.
        groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_filter_group).performClick();
        settle();
        RecyclerView items = groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycle_filter_items);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // The preview is taken before saving so that, once the filter panel has gone, the editor's
        // image can be compared with it pixel for pixel.
        Bitmap filtered = ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.img_filter)).getDrawable()).getBitmap();
        filter.findViewById(R.id.btn_filter_save).performClick();
        settle();

        assertNull(f.panel(FilterFragment.class));
        Bitmap replaced = shown();
        assertTrue(replaced.sameAs(filtered));
        // Undo must swap in a different bitmap whose centre is the original PHOTO colour again.
        f.click(R.id.btn_repeat);
        assertNotSame(replaced, shown());
        assertEquals(EditorFixture.PHOTO, shown().getPixel(shown().getWidth() / 2, shown().getHeight() / 2));
    }

    @Test
    public void aToolOpenWhenTheScreenIsRecreatedClosesAndLeavesTheEditor() {
        // The back stack depth with only the editor open; every round must return to exactly this
        // depth.
        int entries = f.activity.getSupportFragmentManager().getBackStackEntryCount();
        for (int tool : new int[]{R.id.button_flare, R.id.button_filter, R.id.button_adjust, R.id.button_edit, R.id.button_sticker}) {
            // Looked up through controller.get() each round, because recreate() replaces the
            // activity and f.editor still refers to the first editor.
            ThugLifeEditFragment editor = (ThugLifeEditFragment) f.controller.get().getSupportFragmentManager().findFragmentById(R.id.view_add_fragment_edit);
            editor.getView().findViewById(tool).performClick();
            settle();
            f.controller.recreate();
            settle();
            android.support.v4.app.FragmentManager fragments = f.controller.get().getSupportFragmentManager();
            assertTrue(fragments.findFragmentById(R.id.view_add_fragment_edit) instanceof ThugLifeEditFragment);
            assertEquals(entries, fragments.getBackStackEntryCount());
        }
    }

    @Test
    public void threeQuarterTurnsTurnPhotoAndStickersAndUndoPutsTheStickersBack() {
        // Adds a sticker from the given asset path and records its mapped centre before any turn.
        f.editor.onPathClick("sticker/2/1.png");
        settle();
        Sticker sticker = f.stickers().getSticker(0);
        PointF centre = sticker.getMappedCenterPoint();
        f.click(R.id.button_edit);
        CropRotateFragment edit = f.panel(CropRotateFragment.class);
        // Three right turns add up to 270 degrees clockwise, the same as one left turn: the
        // landscape photo becomes portrait and the sticker ends at -90 degrees.
        for (int i = 0; i < 3; i++) {
            edit.getView().findViewById(R.id.btn_rotate_right).performClick();
            settle();
        }
        edit.getView().findViewById(R.id.btn_edit_save).performClick();
        settle();

        assertSame(f.editor, f.top(R.id.view_add_fragment_edit));
        assertTrue(shown().getHeight() > shown().getWidth());
        assertEquals(-90f, EditorFixture.angle(sticker), 0.5f);
        // Undo must restore both the sticker's angle and its mapped centre to within half a pixel.
        f.click(R.id.btn_repeat);
        assertEquals(0f, EditorFixture.angle(sticker), 0.5f);
        assertEquals(centre.x, sticker.getMappedCenterPoint().x, 0.5f);
        assertEquals(centre.y, sticker.getMappedCenterPoint().y, 0.5f);
    }

    /**
     * Opens crop-rotate, presses one button and saves, leaving the editor on top for the next
     * step.
     */
    private void turn(int button) {
        f.click(R.id.button_edit);
        View edit = f.panel(CropRotateFragment.class).getView();
        edit.findViewById(button).performClick();
        settle();
        edit.findViewById(R.id.btn_edit_save).performClick();
        settle();
    }

    /**
     * A 360 dp wide screen at Robolectric's default density gives the 360 px photo width checked
     * below.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTurnRightThenLeftKeepsThePhotoWholeAndGivesBackItsSize() throws Exception {
        f.click(R.id.button_overlay);
        // The 400 x 240 photo is fitted to the 360 px width with its ratio kept: 240 * 360 / 400 =
        // 216.
        f.editor.onImageReady(EditorFixture.quadrants(400, 240));
        settle();
        View photo = f.view(R.id.image_bg);
        assertEquals(360, photo.getWidth());
        assertEquals(216, photo.getHeight());

        turn(R.id.btn_rotate_right);
        // The captured background takes the view's turned size, 216 x 360.
        Bitmap turned = f.editor.captureBackground();
        assertEquals(216, turned.getWidth());
        assertEquals(360, turned.getHeight());
        // red, green above blue, yellow, turned right: blue, red above yellow, green
        int[] quarters = {Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN};
        for (int i = 0; i < 4; i++) {
            // Samples the centre of each quarter: x is 54 or 162 and y is 90 or 270 in the 216 x
            // 360 image.
            assertEquals(quarters[i], turned.getPixel(54 + i % 2 * 108, 90 + i / 2 * 180));
        }

        // Turning back must restore 360 x 216 on screen, and the saved file must have the same
        // size.
        turn(R.id.btn_rotate_left);
        assertEquals(360, photo.getWidth());
        assertEquals(216, photo.getHeight());
        f.save();
        Bitmap saved = BitmapFactory.decodeFile(MediaUtils.updatedImage.path);
        assertEquals(360, saved.getWidth());
        assertEquals(216, saved.getHeight());
    }
}
