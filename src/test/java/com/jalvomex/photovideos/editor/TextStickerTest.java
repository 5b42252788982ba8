/*
 * Tests the text sticker flow under Robolectric with native graphics. Picking the first entry of
 * the text strip adds a TextSticker and starts TextInputActivity for a result. type() runs that
 * activity, checks it opened with the sticker's current text, and hands its result back to the
 * host so the words reach the sticker. The TextEditorFragment, looked up by tag, holds the font,
 * background, adjust and settings tabs, whose panels the tests reach through f.panel. The tests
 * then check the sticker's paint, matrix and alpha, and pixels of the captured stickers, including
 * where the white text starts.
 */
package com.jalvomex.photovideos.editor;

import static com.jalvomex.photovideos.editor.EditorFixture.angle;
import static com.jalvomex.photovideos.editor.EditorFixture.at;
import static com.jalvomex.photovideos.editor.EditorFixture.clickItem;
import static com.jalvomex.photovideos.editor.EditorFixture.scale;
import static com.jalvomex.photovideos.editor.EditorFixture.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.TextInputActivity;
import com.jalvomex.photovideos.colorpicker.ColorAdapter;
import com.jalvomex.photovideos.colorpicker.ColorPickerFragment;
import com.xiaopo.flying.sticker.TextSticker;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Issue 11: a text sticker added by typing, then changed through the text editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    private EditorFixture f;
    /**
     * Set by addText and read by type() and textLeft(), so each test must call addText before
     * those helpers.
     */
    private TextSticker text;

    @Before
    public void setUp() throws Exception {
        f = new EditorFixture();
    }

    /** Types words into the TextInputActivity the editor started and hands them back. */
    private void type(String words) {
        ShadowActivity host = shadowOf(f.activity);
        // Takes the next queued start-for-result, so each type() call needs its own start: one
        // from adding the text, one from the edit icon.
        Intent started = host.getNextStartedActivityForResult().intent;
        assertEquals(TextInputActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built with the very intent the editor sent, so it sees the same extras.
        TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, started).setup().get();
        // The input box must open holding the sticker's current text; in the edit test that is
        // "Hello".
        assertEquals(text.getText(), ((EditText) input.findViewById(R.id.edt_text_input)).getText().toString());
        ((EditText) input.findViewById(R.id.edt_text_input)).setText(words);
        input.findViewById(R.id.btn_text_input_done).performClick();
        // Passes the activity's result code and intent back to the host as the system would, and
        // the host then applies the words to the sticker.
        host.receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        settle();
    }

    private void addText(String words) {
        f.click(R.id.button_text);
        ThugLifeFragment strip = (ThugLifeFragment) f.top(R.id.container_menu_bottom);
        // Entry 0 of the text strip adds the sticker. It is the only sticker, so index 0 is always
        // it.
        clickItem((RecyclerView) strip.getView().findViewById(R.id.thugLife_rview), 0, R.id.btn_icon_sticker);
        text = (TextSticker) f.stickers().getSticker(0);
        type(words);
    }

    private TextEditorFragment editorPanel() {
        // Looked up by tag on each call rather than kept, so it reflects the fragment the manager
        // holds now.
        return (TextEditorFragment) f.activity.getSupportFragmentManager().findFragmentByTag(ThugLifeEditFragment.TEXT_EDITOR_TAG);
    }

    private void tab(int index) {
        TabLayout tabs = editorPanel().getView().findViewById(R.id.tablayout_text_editor);
        // Tabs are chosen by index, using the TextEditorFragment.TAB_* constants, and settle()
        // lets the panel switch finish.
        tabs.getTabAt(index).select();
        settle();
    }

    /** The leftmost x of the white text inside the sticker's box on the captured photo. */
    private int textLeft() {
        // The box comes from the mapped top-left and bottom-right corners, which bound the sticker
        // only while it is not rotated. Columns are scanned from the left, so the first hit is the
        // smallest x. A 4-pixel inset keeps the box edge out of the scan, a pixel counts as white
        // when red, green and blue are all above 200, and -1 means none was found.
        Bitmap shot = f.editor.captureStickers();
        float[] lt = at(text, 0, 0);
        float[] rb = at(text, text.getWidth(), text.getHeight());
        for (int x = (int) lt[0] + 4; x < rb[0] - 4; x++) {
            for (int y = (int) lt[1] + 4; y < rb[1] - 4; y++) {
                int p = shot.getPixel(x, y);
                if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) return x;
            }
        }
        return -1;
    }

    @Test
    public void typedWordsBecomeATextStickerOverThePhoto() {
        addText("Hello there");
        assertEquals(1, f.stickers().getStickerCount());
        assertEquals("Hello there", text.getText());
        // A positive result shows that white glyphs were actually drawn inside the sticker's box.
        assertTrue(textLeft() > 0);
    }

    @Test
    public void selectingTheTextOpensTheEditorAndItsEditIconChangesTheWords() {
        addText("Hello");
        // The expand button collapses the panel by hiding its fragment, not by removing it.
        editorPanel().getView().findViewById(R.id.btn_expand_text_editor).performClick();
        settle();
        assertTrue(editorPanel().isHidden());

        // Selecting the text on the photo shows the hidden panel again.
        f.touch(text.getMappedCenterPoint());
        assertFalse(editorPanel().isHidden());
        // The bottom-left corner icon of a selected text sticker starts TextInputActivity again,
        // which type() then completes.
        f.touch(at(text, 0, text.getHeight()));
        type("Goodbye");
        assertEquals("Goodbye", text.getText());
    }

    @Test
    public void fontColourAndBackgroundChangeTheText() {
        addText("Hello");
        FontFragment fonts = f.panel(FontFragment.class);
        RecyclerView fontList = fonts.getView().findViewById(R.id.rv_font);
        // Picks the last font in the list; any font other than the default changes the paint's
        // typeface.
        clickItem(fontList, fontList.getAdapter().getItemCount() - 1, 0);
        assertNotEquals(Typeface.DEFAULT, text.getTextPaint().getTypeface());

        tab(TextEditorFragment.TAB_BACKGROUND);
        // the panel leaves the photo and the text in sight
        int[] panel = new int[2], photo = new int[2];
        editorPanel().getView().getLocationOnScreen(panel);
        f.stickers().getLocationOnScreen(photo);
        // The panel's top edge must sit at or below the bottom of the sticker view on screen.
        assertTrue(panel[1] >= photo[1] + f.stickers().getHeight());
        BackgroundFragment backgrounds = f.panel(BackgroundFragment.class);
        clickItem((RecyclerView) backgrounds.getView().findViewById(R.id.rv_list_background), 0, R.id.iv_background_editor);
        // A point 8 pixels down from the sticker's top middle lies inside its background, so it
        // shows the colour of background entry 0.
        float[] top = at(text, text.getWidth() / 2f, 8);
        assertEquals(Color.parseColor("#ffe082"), f.editor.captureStickers().getPixel((int) top[0], (int) top[1]));

        ColorPickerFragment picker = (ColorPickerFragment) backgrounds.getChildFragmentManager().findFragmentById(R.id.layout_color_picker_container);
        RecyclerView swatches = picker.getView().findViewById(R.id.rv_color_picker);
        // The first getPaddingItems() entries are padding, so this clicks the fourth real swatch,
        // and its colour becomes the text paint colour.
        clickItem(swatches, ((ColorAdapter) swatches.getAdapter()).getPaddingItems() + 3, 0);
        assertEquals(Color.parseColor("#F44336"), text.getTextPaint().getColor());
    }

    @Test
    public void sizeSpacingAndAlignmentChangeTheText() {
        addText("Hi");
        tab(TextEditorFragment.TAB_ADJUST);
        TextMoreAdjustFragment adjust = f.panel(TextMoreAdjustFragment.class);
        // The size bar's progress is used as the sticker's maximum text size, here 40.
        adjust.onProgressChanged((DiscreteSeekBar) adjust.getView().findViewById(R.id.sb_size_text), 40, true);
        assertEquals(40, text.getMaxTextSize());
        adjust.onProgressChanged((DiscreteSeekBar) adjust.getView().findViewById(R.id.sb_padding_text), 10, true);
        // A spacing progress of 10 results in 8 of extra line spacing.
        assertEquals(8f, text.getLineSpacingExtra(), 0.01f);
        // selecting the text again puts its size back on the size bar
        f.touch(text.getMappedCenterPoint());
        assertEquals(40, ((DiscreteSeekBar) adjust.getView().findViewById(R.id.sb_size_text)).getProgress());

        adjust.getView().findViewById(R.id.ic_left_alignment).performClick();
        settle();
        // With left alignment the text starts near the box's left edge; right alignment must move
        // its leftmost white pixel more than 20 pixels to the right.
        int left = textLeft();
        adjust.getView().findViewById(R.id.ic_right_alignment).performClick();
        settle();
        assertTrue(left > 0 && textLeft() > left + 20);
    }

    @Test
    public void theSettingsStripMovesTurnsZoomsAndFadesThenTheEditorCloses() {
        addText("Hi");
        tab(TextEditorFragment.TAB_SETTINGS);
        StickerToolsFragment strip = f.panel(StickerToolsFragment.class);
        RecyclerView tools = strip.getView().findViewById(R.id.recyclerview);
        PointF c = text.getMappedCenterPoint();
        // Up moves the sticker by -5 in y and right by +5 in x, so after both its centre is at
        // (c.x + 5, c.y - 5).
        clickItem(tools, strip.TOOL_ARROW_UP, 0);
        clickItem(tools, strip.TOOL_ARROW_RIGHT, 0);
        assertEquals(c.x + 5, text.getMappedCenterPoint().x, 0.01f);
        assertEquals(c.y - 5, text.getMappedCenterPoint().y, 0.01f);
        // Zoom in multiplies the sticker's scale by 1.1, so a scale of 1.0 becomes 1.1.
        float size = scale(text);
        clickItem(tools, strip.TOOL_ZOOM_IN, 0);
        assertEquals(size * 1.1f, scale(text), 0.001f);
        clickItem(tools, strip.TOOL_ROTATE_LEFT, 0);
        // Rotate left turns the sticker by -5 degrees from 0.
        assertEquals(-5f, angle(text), 0.01f);

        clickItem(tools, strip.TOOL_OPACITY, 0);
        // The opacity tool switches the panel to its extra tab, which holds a SeekBarFragment.
        assertTrue(editorPanel().isExtraTabSelected());
        SeekBarFragment opacity = f.panel(SeekBarFragment.class);
        DiscreteSeekBar bar = opacity.getView().findViewById(R.id.seekbar);
        assertEquals(255, bar.getProgress());
        // Calls the listener directly with fromUser true, and the sticker's alpha takes the value
        // 100.
        new OpacityProgressListener(opacity).onProgressChanged(bar, 100, true);
        assertEquals(100, text.getAlpha());
        // the extra tab opens the same panel from any other tab
        tab(TextEditorFragment.TAB_FONT);
        editorPanel().selectExtraTab();
        settle();
        assertTrue(editorPanel().isExtraTabSelected() && !opacity.isHidden());

        // The expand button hides the whole panel, which ends the flow.
        editorPanel().getView().findViewById(R.id.btn_expand_text_editor).performClick();
        settle();
        assertTrue(editorPanel().isHidden());
    }
}
