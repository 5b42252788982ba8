/*
 * Tests the studio screen against real MP4 files placed in a videos folder on Robolectric's
 * external storage. A one-second red 64×64 clip is made once with ffmpeg and copied under each
 * name, with fixed modification times and with durations registered on the metadata retriever
 * shadow. AsyncTasks run inline, so loading finishes within the activity's setup. Helpers lay out
 * the list so its rows exist, open a row's popup menu and press dialog buttons. The tests then
 * check files on disk, started intents, toasts, dialogs and the saved sort order.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvomex.photovideos.FakeMediaStore;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import c.i.a.AppFolders;

/**
 * The studio: lists the made videos of the app's folder, sorts them, opens one in the player,
 * and shares, renames, shows, deletes and multi-deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioActivityTest {
    /**
     * Made once for the whole class and copied for every video, so ffmpeg runs only once.
     */
    private static File sample;
    private Application app;
    private StudioActivity activity;

    @BeforeClass
    public static void makeVideo() throws Exception {
        sample = File.createTempFile("studio", ".mp4");
        // lavfi's color source gives one second of red at 64×64, with yuv420p as the pixel format.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "color=c=red:s=64x64:d=1", "-pix_fmt", "yuv420p", sample.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every AsyncTask runs at once on the calling thread, so its results are in place when the
        // call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The folder is a static field shared by the app, so each test sets it again to SlideShow
        // under external storage.
        AppFolders.videosDir = new File(Environment.getExternalStorageDirectory(), "SlideShow");
        AppFolders.videosDir.mkdirs();
        // Both storage permissions start granted; a test can deny one afterwards, before opening
        // the screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeMediaStore.serve();
    }

    /**
     * The retriever shadow is keyed by path and gets the duration as a string in milliseconds; the
     * last-modified time is what the list shows as the date.
     */
    private File addVideo(String name, long date, String durationMs) throws Exception {
        File file = new File(AppFolders.videosDir, name);
        Files.copy(sample.toPath(), file.toPath());
        file.setLastModified(date);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return file;
    }

    /**
     * Dates run from beach (oldest) through Cake to autumn and audio (newest). audio.mp3 never
     * shows in the lists, so only the three MP4s count as rows.
     */
    private void addThree() throws Exception {
        addVideo("beach.mp4", 1_500_000_000_000L, "61000");
        addVideo("Cake.mp4", 1_600_000_000_000L, "2000");
        addVideo("autumn.mp4", 1_700_000_000_000L, "3000");
        addVideo("audio.mp3", 1_700_000_000_000L, "4000");
    }

    /**
     * Stores the new activity in the field that the other helpers read.
     */
    private StudioActivity open() {
        activity = Robolectric.buildActivity(StudioActivity.class).setup().get();
        return activity;
    }

    /**
     * Idles first so posted list updates land, then lays out exactly 480 by 1600 pixels so every
     * row is a child, in display order.
     */
    private RecyclerView rows() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects the shown names in display order, without their extensions.
     */
    private List<String> names() {
        RecyclerView list = rows();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.name_song));
        }
        return names;
    }

    /**
     * Clicks the row's more button, takes the most recent popup window, whose content is a list of
     * menu items, and clicks the item with the given id.
     */
    private void popup(int row, int itemId) {
        View more = rows().getChildAt(row).findViewById(R.id.iv_more);
        more.performClick();
        // the popup the row's "more" button opened: tap its item
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, itemId);
            }
        }
    }

    /**
     * Clicks the button on the most recent dialog and runs what that click posted.
     */
    private void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheFolderVideosWithTheirDetails() throws Exception {
        addThree();
        open();
        RecyclerView list = rows();
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        // The default order is newest first, so autumn leads.
        assertEquals("autumn", text(first, R.id.name_song));
        assertEquals("00:03", text(first, R.id.duration));
        // The date column holds the last-modified time formatted as dd/MM/yyyy HH:mm:ss in the
        // default time zone.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date(1_700_000_000_000L)),
                text(first, R.id.tv_show_resolution));
        assertTrue(text(first, R.id.tv_size).startsWith("MP4"));
        // beach's 61000 ms is shown as 01:01.
        assertEquals("01:01", text(list.getChildAt(2), R.id.duration));
        assertEquals(View.GONE, activity.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyView() {
        open();
        assertEquals(0, rows().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
    }

    @Test
    public void withoutStoragePermissionAToastSaysSo() throws Exception {
        addThree();
        // Without write permission the studio shows the grand_permission toast and lists nothing.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        assertEquals(app.getString(R.string.grand_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows().getChildCount());
    }

    @Test
    public void sortsByNameAndDateAndKeepsTheOrder() throws Exception {
        addThree();
        open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Name sorting ignores case: Z to A gives Cake, beach, autumn, while a plain character
        // compare would put the capital C last. Every sort keeps the extension out of the names.
        assertEquals("[autumn, Cake, beach]", names().toString());
        toolbar.getMenu().performIdentifierAction(R.id.item_date_ascending, 0);
        assertEquals("[beach, Cake, autumn]", names().toString());
        toolbar.getMenu().performIdentifierAction(R.id.item_z_a, 0);
        assertEquals("[Cake, beach, autumn]", names().toString());
        toolbar.getMenu().performIdentifierAction(R.id.item_date_descending, 0);
        assertEquals("[autumn, Cake, beach]", names().toString());
        toolbar.getMenu().performIdentifierAction(R.id.item_a_z, 0);
        assertEquals("[autumn, beach, Cake]", names().toString());
        // After choosing A to Z the saved order is 0; the 3 is only the fallback used when no
        // value is stored.
        assertEquals(0, (int) AppPreferences.getInstance(app).get("choose_sort_order", Integer.class, 3));

        // A new activity reads the saved order back, so it shows the same list and checks the
        // matching menu item.
        open();
        assertEquals("[autumn, beach, Cake]", names().toString());
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_a_z).isChecked());
    }

    @Test
    public void tappingARowOpensThePlayer() throws Exception {
        addThree();
        open();
        // Row 1 is Cake in the default order. The intent carries its full path, its name without
        // the extension and its duration as a long in milliseconds.
        rows().getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(AppFolders.videosDir, "Cake.mp4").getPath(), intent.getStringExtra("PATH"));
        assertEquals("Cake", intent.getStringExtra("NAME_FILE"));
        assertEquals(2000L, intent.getLongExtra("extra_video_duration", 0));
    }

    @Test
    public void popupPlaysSharesShowsDetailsAndTrims() throws Exception {
        addThree();
        open();
        // Play opens the video with ACTION_VIEW through a content URI from the app's own provider
        // authority.
        popup(0, R.id.popup_play);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.jalvomex.photovideos.provider", view.getData().getAuthority());

        popup(0, R.id.popup_share);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does; the
        // stream points at autumn.mp4 through the same provider.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalvomex.photovideos.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("autumn.mp4"));

        // Row 2 is beach. The details dialog labels each field, and its OK button closes it.
        popup(2, R.id.popup_details);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Title: beach", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Path: " + new File(AppFolders.videosDir, "beach.mp4").getPath(), ((TextView) details.findViewById(R.id.tvFilePath)).getText().toString());
        assertEquals("Duration: 01:01", ((TextView) details.findViewById(R.id.tvDuaration)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tv_size)).getText().toString().startsWith("Size: "));
        details.findViewById(R.id.btn_yes_detail).performClick();
        assertFalse(details.isShowing());

        // Trim opens a market: link to another app instead of trimming here.
        popup(0, R.id.popup_trim);
        assertEquals("market://details?id=com.mp3.editor.video.trimmer.maker.cutter.ringtone.v2",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    /**
     * Opens the rename dialog for the row, types the name and presses its yes button.
     */
    private void rename(int row, String name) {
        popup(row, R.id.popup_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtRename)).setText(name);
        dialog.findViewById(R.id.btn_yes_rename).performClick();
    }

    @Test
    public void renameMovesTheFileAndRefusesBadNames() throws Exception {
        addThree();
        open();
        // An empty name, a name containing a slash and the name of an existing video are each
        // refused with their own toast, and autumn.mp4 stays in place.
        rename(0, "");
        assertEquals(app.getString(R.string.please_input_name_video), ShadowToast.getTextOfLatestToast());
        rename(0, "a/b");
        assertEquals(app.getString(R.string.name_file_can_not_contain_character), ShadowToast.getTextOfLatestToast());
        rename(0, "beach");
        assertEquals(app.getString(R.string.video_name_is_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppFolders.videosDir, "autumn.mp4").exists());

        // A successful rename shows no toast. The surrounding spaces are trimmed, so " sunset "
        // becomes sunset.mp4 and the list shows it.
        int toasts = ShadowToast.shownToastCount();
        rename(0, " sunset ");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(new File(AppFolders.videosDir, "autumn.mp4").exists());
        assertTrue(new File(AppFolders.videosDir, "sunset.mp4").exists());
        assertTrue(names().contains("sunset"));
    }

    @Test
    public void deleteAsksFirstAndTheListFollows() throws Exception {
        addThree();
        open();
        // The negative button leaves the file in place; the positive one deletes it, and the list
        // drops the row.
        popup(0, R.id.popup_delete);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(AppFolders.videosDir, "autumn.mp4").exists());
        popup(0, R.id.popup_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(AppFolders.videosDir, "autumn.mp4").exists());
        assertEquals("[Cake, beach]", names().toString());

        // the player deletes a video and tells the studio
        new File(AppFolders.videosDir, "Cake.mp4").delete();
        // The studio listens for this broadcast action and reloads from the folder, so the file
        // already deleted on disk drops out.
        app.sendBroadcast(new Intent("delete_videl"));
        assertEquals("[beach]", names().toString());
    }

    @Test
    public void multiSelectDeletesTheTickedVideos() throws Exception {
        addThree();
        open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar delete item starts selection mode. Rows show checkboxes instead of the more
        // button, and taps toggle selection instead of opening the player. Rows 0 and 2 are autumn
        // and beach, so the action mode's title counts 2.
        toolbar.getMenu().performIdentifierAction(R.id.item_delete, 0);
        RecyclerView list = rows();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.checkbox).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_more).getVisibility());
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals("2", activity.actionMode.getTitle().toString());

        activity.actionMode.getMenu().performIdentifierAction(R.id.action_delete_selected, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(AppFolders.videosDir, "autumn.mp4").exists());
        assertFalse(new File(AppFolders.videosDir, "beach.mp4").exists());
        // After the confirmed delete the action mode is cleared and the remaining rows hide their
        // checkboxes.
        assertNull(activity.actionMode);
        assertEquals("[Cake]", names().toString());
        assertEquals(View.GONE, rows().getChildAt(0).findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void longPressSelectAllAndLeavingClearTheSelection() throws Exception {
        addThree();
        open();
        // The second round shows that finishing the action mode resets the selection, so a new
        // long press again counts only 1.
        for (int round = 0; round < 2; round++) {
            rows().getChildAt(1).performLongClick();
            assertEquals("1", activity.actionMode.getTitle().toString());
            assertTrue(((CheckBox) rows().getChildAt(1).findViewById(R.id.checkbox)).isChecked());
            // Select all ticks all three rows, whatever was ticked before.
            activity.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
            assertEquals("3", activity.actionMode.getTitle().toString());
            RecyclerView list = rows();
            for (int i = 0; i < 3; i++) {
                assertTrue(((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
            }
            activity.actionMode.finish();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.selectedVideos.isEmpty());
            assertEquals(View.GONE, rows().getChildAt(0).findViewById(R.id.checkbox).getVisibility());
        }
    }
}
