/*
 * Tests the photo picker screen against a PhotoFixture of three folders, published into
 * MyApplication before each test: beach with 2 photos, City with 4 and alps with 1. open builds
 * the activity normally or, with the SEND extra, in picker mode, where at least three photos must
 * stay selected and the done button returns a result instead of opening the arranging screen. The
 * lists have no window, so row measures and lays out a RecyclerView at 480 by 4000 pixels before
 * fetching a holder. openCity waits for every City thumbnail, because a pick whose thumbnail is
 * not drawn is refused. Glide is torn down after each test so its state does not carry into the
 * next.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.PhotoFixture;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.AlbumAdapter;
import com.jalvomex.photovideos.data.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImageActivityTest {
    private PhotoFixture photos;
    private List<String> city;
    private MyApplication app;
    private ActivityController<SelectImageActivity> controller;

    @Before
    public void setUp() throws Exception {
        MyApplication.isEditMode = false;
        photos = new PhotoFixture();
        photos.add("beach", 2);
        // Only City's paths are kept: tests delete one of them, derive the folders' common parent
        // from them and size loops by their count.
        city = photos.add("City", 4);
        photos.add("alps", 1);
        app = photos.publish();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private SelectImageActivity open(boolean picker) {
        Intent intent = new Intent(MyApplication.getInstance(), SelectImageActivity.class);
        if (picker) {
            // The SEND action string, used as a boolean extra, switches the screen into picker
            // mode.
            intent.putExtra("android.intent.action.SEND", true);
        }
        controller = Robolectric.buildActivity(SelectImageActivity.class, intent);
        return controller.setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> albums(SelectImageActivity activity) {
        // Reads album names in adapter order, which reflects the current search filter and sort.
        AlbumAdapter adapter = (AlbumAdapter) ((RecyclerView) activity.findViewById(R.id.rv_album)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i));
        }
        return names;
    }

    /** Opens the City album and waits until its thumbnails are in. */
    private RecyclerView openCity(SelectImageActivity activity) throws Exception {
        // Row 1 is City in the default order of beach, City, alps.
        row(activity.findViewById(R.id.rv_album), 1).itemView.findViewById(R.id.clickableView).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.rvImageAlbum);
        for (int i = 0; i < city.size(); i++) {
            PhotoFixture.awaitImage(row(grid, i).itemView.findViewById(R.id.imageView1));
        }
        return grid;
    }

    private static void pick(RecyclerView grid, int position) {
        row(grid, position).itemView.findViewById(R.id.clickableView).performClick();
        idle();
    }

    @Test
    public void albumsShowCoverNameCountAndTheChosenOne() throws Exception {
        SelectImageActivity activity = open(false);
        RecyclerView list = activity.findViewById(R.id.rv_album);
        assertEquals(Arrays.asList("beach", "City", "alps"), albums(activity));
        View city = row(list, 1).itemView;
        assertEquals("City", ((TextView) city.findViewById(R.id.textView1)).getText().toString());
        assertEquals("4", ((TextView) city.findViewById(R.id.tv_image_count)).getText().toString());
        ImageView cover = city.findViewById(R.id.imageView1);
        PhotoFixture.awaitImage(cover);
        assertTrue(cover.getDrawable() != null);
        assertTrue(((CheckBox) row(list, 0).itemView.findViewById(R.id.cbSelect)).isChecked());
        assertFalse(((CheckBox) city.findViewById(R.id.cbSelect)).isChecked());
    }

    @Test
    public void searchAndSortTheAlbums() throws Exception {
        SelectImageActivity activity = open(false);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("A", false);
        assertEquals(Arrays.asList("beach", "alps"), albums(activity));
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("", false);

        // Folder times of different digit counts: a string comparison would order them wrongly.
        File dcim = new File(new File(city.get(0)).getParentFile().getParentFile().getPath());
        // With these times, ascending order is beach, City, alps; compared as strings, 20000000
        // would sort before 5000000 and 900000.
        new File(dcim, "beach").setLastModified(900_000L);
        new File(dcim, "City").setLastModified(5_000_000L);
        new File(dcim, "alps").setLastModified(20_000_000L);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // A to Z ignores case, giving alps, beach, City; an ordinal comparison would put City
        // first.
        toolbar.getMenu().performIdentifierAction(R.id.item_a_z, 0);
        assertEquals(Arrays.asList("alps", "beach", "City"), albums(activity));
        toolbar.getMenu().performIdentifierAction(R.id.item_z_a, 0);
        assertEquals(Arrays.asList("City", "beach", "alps"), albums(activity));
        toolbar.getMenu().performIdentifierAction(R.id.item_date_ascending, 0);
        assertEquals(Arrays.asList("beach", "City", "alps"), albums(activity));
        toolbar.getMenu().performIdentifierAction(R.id.item_date_descending, 0);
        assertEquals(Arrays.asList("alps", "City", "beach"), albums(activity));
    }

    @Test
    public void openAnAlbumAndPickPhotos() throws Exception {
        SelectImageActivity activity = open(false);
        RecyclerView grid = openCity(activity);
        assertEquals("City", app.getSelectedFolder());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        // Picking the same photo twice selects it twice: there are two selected images, and its
        // badge shows the count as 02.
        pick(grid, 2);
        pick(grid, 2);
        assertEquals(2, app.getSelectedImages().size());
        assertEquals("02", ((TextView) row(grid, 2).itemView.findViewById(R.id.textView1)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());
        // The selected panel's adapter reports 20 more entries than there are picks.
        assertEquals(2 + 20, ((RecyclerView) activity.findViewById(R.id.rv_selected)).getAdapter().getItemCount());
    }

    @Test
    public void missingFilesUnreadyThumbnailsAndThe81stPhotoAreRefused() throws Exception {
        SelectImageActivity activity = open(false);
        RecyclerView grid = openCity(activity);
        // The first file is deleted after its thumbnail loaded, so its pick is refused as missing;
        // the second thumbnail's drawable is cleared, so its pick is refused as not ready, and
        // neither adds anything.
        new File(city.get(0)).delete();
        pick(grid, 0);
        assertEquals(activity.getString(R.string.image_not_exist), ShadowToast.getTextOfLatestToast());
        ((ImageView) row(grid, 1).itemView.findViewById(R.id.imageView1)).setImageDrawable(null);
        pick(grid, 1);
        assertEquals(activity.getString(R.string.image_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getSelectedImages().size());

        // 79 blank items plus one real pick reach the limit of 80, and the next pick is refused
        // with the limit toast.
        for (int i = 0; i < 79; i++) {
            app.addSelectedImage(new ImageItem());
        }
        pick(grid, 2);
        assertEquals(80, app.getSelectedImages().size());
        pick(grid, 3);
        assertEquals(80, app.getSelectedImages().size());
        assertEquals(activity.getString(R.string.max_80_select_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeFromThePanelAndClearFromTheAlbumMenu() throws Exception {
        SelectImageActivity activity = open(false);
        RecyclerView grid = openCity(activity);
        pick(grid, 0);
        pick(grid, 1);
        RecyclerView panel = activity.findViewById(R.id.rv_selected);
        row(panel, 0).itemView.findViewById(R.id.ivRemove).performClick();
        // The removal reaches the grid only after the looper runs; removing panel item 0, the
        // first pick, clears grid row 0's badge.
        idle();
        assertEquals(1, app.getSelectedImages().size());
        // The broadcast renumbers the open album's grid.
        assertEquals("", ((TextView) row(grid, 0).itemView.findViewById(R.id.textView1)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());

        ((Toolbar) activity.findViewById(R.id.fl_album_images).findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.item_delete, 0);
        // The album toolbar's delete item clears every selection along with the grid badges.
        idle();
        assertEquals(0, app.getSelectedImages().size());
        assertEquals("", ((TextView) row(grid, 1).itemView.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void pickerKeepsThreeAndSaysSo() throws Exception {
        SelectImageActivity activity = open(true);
        RecyclerView grid = openCity(activity);
        // Picks all four City photos in picker mode, where the album's delete item and the main
        // clear item are not offered.
        for (int i = 0; i < 4; i++) {
            pick(grid, i);
        }
        RecyclerView panel = activity.findViewById(R.id.rv_selected);
        assertNull(((Toolbar) activity.findViewById(R.id.fl_album_images).findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_delete));
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_clear));
        // Removing the fourth photo leaves three, the picker's minimum, so the toast is shown and
        // the remove icons of the remaining photos are hidden.
        row(panel, 3).itemView.findViewById(R.id.ivRemove).performClick();
        idle();
        assertEquals(3, app.getSelectedImages().size());
        assertEquals(2, app.firstChangedIndex);
        assertEquals(activity.getString(R.string.atleast_three_image), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(panel, 0).itemView.findViewById(R.id.ivRemove).getVisibility());
    }

    @Test
    public void doneNeedsThreeThenArrangesOrReturnsToThePicker() throws Exception {
        SelectImageActivity activity = open(false);
        RecyclerView grid = openCity(activity);
        pick(grid, 0);
        pick(grid, 1);
        // With only two picks, done shows the minimum toast and starts nothing; after a third pick
        // it opens the arranging screen.
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(activity.getString(R.string.atleast_three_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        pick(grid, 2);
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(EditImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back from arranging, where one was removed: the panel's count follows.
        app.removeSelectedImage(0);
        // Runs the restart path so the screen rereads the shared selection after one photo was
        // removed elsewhere.
        controller.pause().stop().restart().start().resume();
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());
        // Restores a third photo so that the picker-mode screen opened next, which shares the same
        // selection, can finish with RESULT_OK.
        app.addSelectedImage(app.getImagesInFolder("City").get(3));

        SelectImageActivity picker = open(true);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }
}
