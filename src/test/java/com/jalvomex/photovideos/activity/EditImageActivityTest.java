/*
 * Robolectric tests of EditImageActivity over four of five generated City photos. Each test opens
 * the activity and lays out its two-column grid by hand so that row views exist. It then acts
 * through rows, menu items, touches and broadcasts, and checks the selection shared through
 * MyApplication. Static state is reset around each test: the edit-mode and changed flags before
 * it, and Glide and MediaUtils.updatedImage after it. A test that opens the activity with the
 * picker flag expects Done to return a result instead of opening the preview.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.PhotoFixture;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.editor.ThugLifeEditFragment;
import com.jalvomex.photovideos.util.MediaUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    private MyApplication app;
    private List<ImageItem> chosen;

    @Before
    public void setUp() throws Exception {
        // Static flags carry over between tests, so each starts outside edit mode and unchanged.
        MyApplication.isEditMode = false;
        MyApplication.imagesChanged = false;
        PhotoFixture photos = new PhotoFixture();
        photos.add("City", 5);
        app = photos.publish();
        // Four of the five photos are selected, leaving the fifth for the add test.
        chosen = new ArrayList<>(app.getImagesInFolder("City").subList(0, 4));
        for (ImageItem item : chosen) {
            app.addSelectedImage(item);
        }
    }

    @After
    public void tearDown() {
        // Glide and the static updated image are process-wide, so they are cleared after each
        // test.
        Glide.tearDown();
        MediaUtils.updatedImage = null;
    }

    private EditImageActivity open(boolean picker) {
        Intent intent = new Intent(app, EditImageActivity.class);
        if (picker) {
            // With this extra the activity acts as a picker, and Done returns a result instead of
            // opening the preview.
            intent.putExtra("android.intent.action.SEND", true);
        }
        // setup brings the activity up to resumed and visible.
        return Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(EditImageActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rvVideoAlbum);
        // Measuring and laying the grid out at 480x800 makes its rows exist before a holder is
        // looked up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private static View cell(EditImageActivity activity, int position, int id) {
        // Finds a view by id inside the row at the given adapter position.
        return grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as posted updates and fragment commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheChosenPhotosNumberedInTwoColumns() {
        EditImageActivity activity = open(false);
        assertTrue(MyApplication.isEditMode);
        RecyclerView grid = grid(activity);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        TextView number = (TextView) cell(activity, 2, R.id.textNumber);
        // Numbers are shown from one, so the third photo reads 3.
        assertEquals("3", number.getText().toString());
        assertEquals(View.VISIBLE, number.getVisibility());
    }

    @Test
    public void dragByTheHandleReordersTheSharedList() {
        EditImageActivity activity = open(false);
        RecyclerView grid = grid(activity);
        View handle = cell(activity, 0, R.id.iv_swipe);
        int[] from = new int[2];
        handle.getLocationInWindow(from);
        int[] origin = new int[2];
        grid.getLocationInWindow(origin);
        // The handle's centre in grid coordinates, from both views' window positions.
        float x = from[0] - origin[0] + handle.getWidth() / 2f;
        float y = from[1] - origin[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Dragged down past the photo below it: the first photo takes the third place.
        float drop = y + grid.getChildAt(0).getHeight() * 1.25f;
        // The drop point is 1.25 row heights below the start; in two columns the row below holds
        // position 2.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, drop, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, drop, 0));
        idle();
        // The photo is moved, not swapped: [0,1,2,3] becomes [1,2,0,3], so photo 2 now sits at
        // index 1.
        assertSame(chosen.get(0), app.getSelectedImages().get(2));
        assertSame(chosen.get(2), app.getSelectedImages().get(1));
        // The lowest index touched by the move is 0.
        assertEquals(0, app.firstChangedIndex);
        assertTrue(MyApplication.imagesChanged);
    }

    @Test
    public void removeOnlyWhileMoreThanThreeAreLeft() {
        EditImageActivity activity = open(false);
        cell(activity, 2, R.id.ivRemove).performClick();
        assertEquals(3, app.getSelectedImages().size());
        assertFalse(app.getSelectedImages().contains(chosen.get(2)));
        // After the photo at index 2 is removed, index 1 is recorded as the first changed one.
        assertEquals(1, app.firstChangedIndex);
        assertTrue(MyApplication.imagesChanged);
        // With three left, remove buttons are hidden, as here on the first row.
        assertEquals(View.GONE, cell(activity, 0, R.id.ivRemove).getVisibility());
    }

    @Test
    public void addOpensThePickerAndShowsWhatItAdded() {
        EditImageActivity activity = open(false);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_add, 0);
        // Add opens SelectImageActivity for a result, flagged as a picker.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getBooleanExtra("android.intent.action.SEND", false));
        // The selection grows to five before the result comes back, and the grid must then show
        // all five.
        app.addSelectedImage(app.getImagesInFolder("City").get(4));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(5, grid(activity).getChildCount());
    }

    @Test
    public void editOpensTheEditorAndTheSavedPhotoTakesItsPlace() {
        EditImageActivity activity = open(false);
        // With the first photo's file deleted, its edit button shows a toast instead of opening
        // the editor.
        new File(chosen.get(0).path).delete();
        cell(activity, 0, R.id.iv_edit).performClick();
        assertEquals(activity.getString(R.string.image_not_exist), ShadowToast.getTextOfLatestToast());

        cell(activity, 1, R.id.iv_edit).performClick();
        // Lets the editor fragment's transaction commit.
        idle();
        Fragment editor = activity.getSupportFragmentManager().findFragmentById(R.id.view_add_fragment_edit);
        assertTrue(editor instanceof ThugLifeEditFragment);
        // The editor gets the photo's path under "File_path".
        assertEquals(chosen.get(1).path, editor.getArguments().getString("File_path"));

        ImageItem saved = new ImageItem();
        saved.path = chosen.get(1).path + ".edited.png";
        MediaUtils.updatedImage = saved;
        // The saved photo arrives through MediaUtils.updatedImage and an update_image broadcast;
        // it takes the edited photo's place and the old item's number drops to 0.
        activity.sendBroadcast(new Intent("update_image"));
        idle();
        assertSame(saved, app.getSelectedImages().get(1));
        assertEquals(0, chosen.get(1).selectedNumber);
    }

    @Test
    public void editedLastPhotoNeverDropsTheCountBelowZero() {
        EditImageActivity activity = open(false);
        chosen.get(3).selectedNumber = 0;
        // selectedPosition 4 aims the update at index 3, as the assertion below checks.
        activity.selectedPosition = 4;
        ImageItem saved = new ImageItem();
        MediaUtils.updatedImage = saved;
        activity.sendBroadcast(new Intent("update_image"));
        idle();
        assertSame(saved, app.getSelectedImages().get(3));
        // A number already at 0 stays 0 rather than going negative.
        assertEquals(0, chosen.get(3).selectedNumber);
    }

    @Test
    public void doneOpensThePreviewOrReturnsToIt() {
        EditImageActivity activity = open(false);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_done, 0);
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview is opened for a result with request code 9, and edit mode ends.
        assertEquals(9, preview.requestCode);
        assertFalse(MyApplication.isEditMode);

        EditImageActivity picker = open(true);
        ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_done, 0);
        // Opened as a picker, Done returns RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingTheEditorAndLeavesEditMode() {
        EditImageActivity activity = open(false);
        cell(activity, 1, R.id.iv_edit).performClick();
        idle();
        // With the editor open, Back first asks for confirmation.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming removes the editor fragment.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.view_add_fragment_edit));

        // A second Back, with no editor open, leaves edit mode and finishes.
        activity.onBackPressed();
        assertFalse(MyApplication.isEditMode);
        assertTrue(activity.isFinishing());
    }
}

