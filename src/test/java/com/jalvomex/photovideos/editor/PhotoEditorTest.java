/*
 * Drives the photo editor under Robolectric with native graphics, through an EditorFixture that
 * hosts the editor and exposes its views, top fragments, touches and sticker view. Each test gets
 * a new fixture and then acts on it either through clicks and touches or by calling editor methods
 * directly. Small helpers read the centre pixel of the background image, add a sticker by its
 * asset path, build solid bitmaps and press a button on the latest dialog. The checks cover the
 * shown bitmap, each sticker's matrix, alpha and captured pixels, which fragment is on top, and,
 * after save or back, the app's selected-image list and MediaUtils.updatedImage.
 */
package com.jalvomex.photovideos.editor;

import static com.jalvomex.photovideos.editor.EditorFixture.PHOTO;
import static com.jalvomex.photovideos.editor.EditorFixture.angle;
import static com.jalvomex.photovideos.editor.EditorFixture.at;
import static com.jalvomex.photovideos.editor.EditorFixture.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.MediaUtils;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: the photo editor with stickers, undo, reset, save and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * Colour expected at the centre of a sticker from the second group. That group is reached both
     * by list position 1 in pickingAGroup and by the path sticker/2/1.png in addSticker. The
     * captured stickers are compared with it exactly; the saved file is compared only through
     * near().
     */
    private static final int GROUP_2 = Color.parseColor("#ab47bc");
    private EditorFixture f;

    @Before
    public void setUp() throws Exception {
        f = new EditorFixture();
    }

    /**
     * Reads one pixel, at (width / 2, height / 2) of the bitmap behind image_bg, so for a 40x30
     * bitmap from solid() that is (20, 15). The cast throws if the view holds a drawable that is
     * not a BitmapDrawable.
     */
    private int shown() {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) f.view(R.id.image_bg)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Skips the group list and the grid by calling onPathClick directly. settle() lets posted work
     * finish before the count is read. The new sticker is taken as the last one, at index count -
     * 1.
     */
    private Sticker addSticker() {
        f.editor.onPathClick("sticker/2/1.png");
        settle();
        return f.stickers().getSticker(f.stickers().getStickerCount() - 1);
    }

    /**
     * Every pixel of the 40x30 bitmap has the given colour, so the centre read by shown() matches
     * it exactly.
     */
    private Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Takes the newest dialog Robolectric recorded, which must be a support AlertDialog, and
     * clicks the button for one of the DialogInterface.BUTTON_* constants. settle() lets the click
     * handler's posted work run before the test checks anything.
     */
    private void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        settle();
    }

    /**
     * Compares red, green and blue separately, each within 23, and ignores alpha. For example, red
     * 171 against 190 differs by 19 and passes, while 171 against 200 differs by 29 and fails.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 24 && Math.abs(Color.green(a) - Color.green(b)) < 24 && Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    @Test
    public void opensThePhotoWithTheToolBar() {
        assertEquals(PHOTO, shown());
        assertEquals(View.VISIBLE, f.view(R.id.view_menu_bottom).getVisibility());
        assertTrue(f.view(R.id.button_sticker).isShown());
    }

    @Test
    public void pickingAGroupThenAStickerAddsItOverThePhoto() {
        f.click(R.id.button_sticker);
        StickerFragment groups = (StickerFragment) f.top(R.id.container_menu_bottom);
        // Position 1 in the group list is the second group, the one whose stickers GROUP_2 is
        // expected from.
        EditorFixture.clickItem((RecyclerView) groups.getView().findViewById(R.id.sticker_rview), 1, R.id.btn_icon_sticker);
        StickerIconFragment grid = (StickerIconFragment) f.top(R.id.view_add_fragment_edit);
        GridView gridView = grid.getView().findViewById(R.id.sticker_gridview);
        assertEquals(40, gridView.getAdapter().getCount());
        // Asks the adapter for a fresh view of item 0 and clicks its icon, because the grid itself
        // is never laid out in the test.
        gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.img_icon).performClick();
        settle();

        assertEquals(1, f.stickers().getStickerCount());
        assertTrue(f.stickers().getSticker(0) instanceof DrawableSticker);
        // After a pick the sticker grid is gone and the editor is again the top fragment in
        // view_add_fragment_edit.
        assertSame(f.editor, f.top(R.id.view_add_fragment_edit));
        PointF c = f.stickers().getSticker(0).getMappedCenterPoint();
        // The mapped centre is in sticker-view coordinates, truncated to int, and the same
        // coordinates index the captured bitmap.
        assertEquals(GROUP_2, f.editor.captureStickers().getPixel((int) c.x, (int) c.y));
    }

    @Test
    public void aTappedStickerGetsItsMenuToTurnMoveAndFadeIt() {
        Sticker sticker = addSticker();
        // Touching the centre selects the sticker. This swaps in MenuEditIconFragment and makes
        // the main tool bar INVISIBLE rather than GONE.
        f.touch(sticker.getMappedCenterPoint());
        assertTrue(f.top(R.id.container_menu_bottom) instanceof MenuEditIconFragment);
        assertEquals(View.INVISIBLE, f.view(R.id.view_menu_bottom).getVisibility());

        View menu = f.top(R.id.container_menu_bottom).getView();
        menu.findViewById(R.id.btn_rotate_left).performClick();
        // Each rotate click turns the sticker by 5 degrees, so left then right brings the angle
        // back to 0.
        assertEquals(-5f, angle(sticker), 0.01f);
        menu.findViewById(R.id.btn_rotate_right).performClick();
        assertEquals(0f, angle(sticker), 0.01f);
        PointF c = sticker.getMappedCenterPoint();
        // The flip_top, flip_down and flip_right buttons each shift the sticker by 5 pixels: top
        // moves y by -5, down restores it, right adds 5 to x.
        menu.findViewById(R.id.btn_flip_top).performClick();
        assertEquals(c.y - 5, sticker.getMappedCenterPoint().y, 0.01f);
        menu.findViewById(R.id.btn_flip_down).performClick();
        menu.findViewById(R.id.btn_flip_right).performClick();
        assertEquals(c.y, sticker.getMappedCenterPoint().y, 0.01f);
        assertEquals(c.x + 5, sticker.getMappedCenterPoint().x, 0.01f);
        // Dragging by (-40, +30) from a centre already at c.x + 5 leaves it at c.x + 5 - 40 = c.x
        // - 35, and at c.y + 30.
        f.drag(new float[]{sticker.getMappedCenterPoint().x, sticker.getMappedCenterPoint().y}, new float[]{sticker.getMappedCenterPoint().x - 40, sticker.getMappedCenterPoint().y + 30});
        assertEquals(c.x - 35, sticker.getMappedCenterPoint().x, 0.01f);
        assertEquals(c.y + 30, sticker.getMappedCenterPoint().y, 0.01f);

        menu.findViewById(R.id.button_thug_life).performClick();
        settle();
        OpacityFragment opacity = (OpacityFragment) f.top(R.id.container_menu_bottom);
        SeekBar bar = opacity.getView().findViewById(R.id.btn_seek_bar);
        // The opacity bar opens at 255, the full-alpha value, before any change.
        assertEquals(255, bar.getProgress());
        // Calls the fragment's listener directly with fromUser true, and the sticker's alpha takes
        // the progress value as it is.
        opacity.onProgressChanged(bar, 100, true);
        assertEquals(100, sticker.getAlpha());
    }

    @Test
    public void theCornerIconsFlipAndDeleteTheSticker() {
        Sticker sticker = addSticker();
        // The sticker is selected first so that its corner icons are active for the following
        // touches.
        f.touch(sticker.getMappedCenterPoint());
        float[] v = new float[9];
        // at() maps the sticker's top-right corner to view coordinates. A tap there mirrors the
        // sticker, which shows as a negative MSCALE_X in its matrix.
        f.touch(at(sticker, sticker.getWidth(), 0));
        sticker.getMatrix().getValues(v);
        assertTrue(v[android.graphics.Matrix.MSCALE_X] < 0);

        // The top-left corner icon removes the sticker, and with no selection left the main tool
        // bar is shown again.
        f.touch(at(sticker, 0, 0));
        assertEquals(0, f.stickers().getStickerCount());
        assertEquals(View.VISIBLE, f.view(R.id.view_menu_bottom).getVisibility());
    }

    @Test
    public void undoPutsBackTheStepBeforeAndResetTheOriginal() {
        // A tool is opened first; from then on layouts no longer reload the photo.
        f.click(R.id.button_overlay);
        // Two results are fed in, red then green, so undo has one earlier step to return to.
        f.editor.onImageReady(solid(Color.RED));
        f.editor.onImageReady(solid(Color.GREEN));
        settle();
        assertEquals(Color.GREEN, shown());
        // btn_repeat steps back one result, from green to red.
        f.click(R.id.btn_repeat);
        assertEquals(Color.RED, shown());

        // btn_syn asks first, and only the positive answer brings back the fixture's original
        // PHOTO.
        f.click(R.id.btn_syn);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PHOTO, shown());
    }

    @Test
    public void saveWritesTheEditedPhotoAndPutsItInTheList() throws Exception {
        Sticker sticker = addSticker();
        // The centre is taken before saving, while the sticker is still on screen, and is later
        // used as a position in the saved file.
        PointF c = sticker.getMappedCenterPoint();
        f.save();
        assertNotNull(MediaUtils.updatedImage);
        assertEquals(MediaUtils.updatedImage.path, f.app.getSelectedImages().get(0).path);
        // A successful save pops the editor, so the back stack is empty.
        assertEquals(0, f.activity.getSupportFragmentManager().getBackStackEntryCount());
        Bitmap saved = BitmapFactory.decodeFile(MediaUtils.updatedImage.path);
        // Reading the file at view coordinates assumes the saved image has the sticker view's
        // scale.
        assertTrue(near(GROUP_2, saved.getPixel((int) c.x, (int) c.y)));
        // The point 48 pixels below the sticker centre, at the horizontal middle, is expected to
        // fall outside the sticker, where the photo shows through.
        assertTrue(near(PHOTO, saved.getPixel(saved.getWidth() / 2, (int) c.y + 48)));
    }

    @Test
    public void backAsksAndNoKeepsTheEditorThenYesLeavesTheListAsItWas() {
        addSticker();
        f.click(R.id.btn_back);
        // The negative answer leaves the editor open as the top fragment.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertSame(f.editor, f.top(R.id.view_add_fragment_edit));

        f.click(R.id.btn_back);
        // The positive answer closes the editor without saving. The selected list keeps the very
        // same item object and MediaUtils.updatedImage stays null.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, f.activity.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(f.item, f.app.getSelectedImages().get(0));
        assertNull(MediaUtils.updatedImage);
    }
}
