/*
 * Exercises the preview screen end to end with real frames. setUp fills MyApplication with three
 * solid-colour PNG photos and tiny output dimensions, builds PreviewActivity, then runs the render
 * the activity asked for and idles so playback has frames. Robolectric only records started
 * services, so renderNextStart takes the next recorded intent, checks that it targets
 * ImageCreatorService with the expected theme, and invokes the service's onHandleIntent on a
 * worker thread that it joins. idle sleeps so that thread's posts reach the main looper, then
 * advances looper time. The tests pair these helpers whenever a theme or edit change triggers a
 * new render, and native graphics mode lets bitmaps be decoded and drawn.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.PhotoFixture;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.data.MusicData;
import com.jalvomex.photovideos.service.ImageCreatorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import core.video.slideshow.theme.ThemeType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {
    private MyApplication app;
    private PreviewActivity activity;
    private ActivityController<PreviewActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = MyApplication.getInstance();
        // The tiny 64 by 36 output keeps rendering every frame fast; the static fields below keep
        // their values between tests, so each one is reset here.
        MyApplication.width = 64;
        MyApplication.height = 36;
        MyApplication.cancelled = false;
        MyApplication.creatingImages = false;
        MyApplication.isEditMode = false;
        app.videoFrames.clear();
        app.canPlay = false;
        app.selectedTheme = ThemeType.Shine;
        app.setSelectedTheme("Shine");
        app.setSecond(2f);
        // -1 means no frame overlay, the same value the frame test expects after choosing none.
        app.setFrame(-1);
        app.setMusicData(null);
        ArrayList<ImageItem> images = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            // Each photo is a 32 by 18 image of a single colour, written to the cache directory so
            // the renderer reads real files.
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            ImageItem item = new ImageItem();
            item.path = PhotoFixture.write(file, color, 32, 18).getAbsolutePath();
            images.add(item);
        }
        app.setImages(images);
        controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        activity = controller.get();
        // The activity asks for a render during setup; running it here and idling 300 ms gives the
        // player its frames before any test begins.
        renderNextStart("Shine");
        idle(300);
    }

    /** Runs the renderer started last, on a worker thread as the service does. */
    private void renderNextStart(String theme) throws InterruptedException {
        final Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(ImageCreatorService.class.getName(), intent.getComponent().getClassName());
        assertEquals(theme, intent.getStringExtra(ImageCreatorService.THEME_EXTRA));
        // A separately built service instance does the work, since the activity's startService
        // call only recorded the intent.
        final ImageCreatorService service = Robolectric.buildService(ImageCreatorService.class).create().get();
        Thread worker = new Thread() {
            @Override
            public void run() {
                try {
                    // onHandleIntent is protected, so it is reached by reflection; a reflection
                    // failure becomes an AssertionError thrown on the worker thread.
                    Method handle = ImageCreatorService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        };
        worker.start();
        // join makes the render complete before the test continues, so the frames and whatever the
        // service posted are in place for the next idle.
        worker.join();
    }

    /** Lets background threads post to the main thread, then runs what is due there. */
    private void idle(long millis) throws InterruptedException {
        // The fixed 200 ms real-time sleep gives other threads time to post; idleFor then advances
        // the main looper's clock by millis and runs everything that is due, so idle(0) only
        // drains pending posts.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks a row of a RecyclerView: a view of 0 clicks the whole row, and any other id clicks
     * that child of the row.
     */
    private void clickItem(int list, int position, int view) {
        RecyclerView recycler = activity.findViewById(list);
        // The list has no real window here, so it is measured and laid out by hand to create its
        // view holders.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        (view == 0 ? holder.itemView : holder.itemView.findViewById(view)).performClick();
    }

    @Test
    public void playsTheRenderedFramesPausesOnTapAndSeeks() throws Exception {
        SeekBar seekBar = activity.findViewById(R.id.sbPlayTime);
        // With 100 rendered frames the bar runs from 0 to 100, and a secondary progress of 100
        // shows every frame is ready; progress above zero means playback began during setUp's
        // idle.
        assertEquals(100, seekBar.getMax());
        assertEquals(100, seekBar.getSecondaryProgress());
        int playing = seekBar.getProgress();
        assertTrue(playing > 0);
        // A tap on the video toggles pause: progress holds steady across 400 ms while paused and
        // grows again after the second tap.
        activity.findViewById(R.id.video_clicker).performClick();
        idle(400);
        int paused = seekBar.getProgress();
        idle(400);
        assertEquals(paused, seekBar.getProgress());
        activity.findViewById(R.id.video_clicker).performClick();
        idle(400);
        assertTrue(seekBar.getProgress() > paused);

        // The seek is bracketed by the start and stop tracking calls, as a real drag would be, so
        // the activity treats it as a user seek and updates the time label.
        activity.onStartTrackingTouch(seekBar);
        seekBar.setProgress(60);
        activity.onStopTrackingTouch(seekBar);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void themeTabRendersAgainWithTheChosenThemeOrWaitsForRendering() throws Exception {
        // Row 1 of the theme list is Slide; the pick takes effect after a delay, so 600 ms of
        // looper time pass before the theme and the new render request are checked.
        clickItem(R.id.rv_themes, 1, R.id.ivThumb);
        idle(600);
        assertSame(ThemeType.Slide, app.selectedTheme);
        renderNextStart("Slide");
        // Index 99 is the last of the 100 frames; its name containing Slide shows the new render
        // replaced the Shine frames.
        assertTrue(app.videoFrames.get(99).contains("Slide"));

        idle(100);
        // While creatingImages is set, a pick starts no render; the action_change_theme_1
        // broadcast, which the tests use as the renderer's done signal, then makes the activity
        // apply the waiting Blinds pick.
        MyApplication.creatingImages = true;
        clickItem(R.id.rv_themes, 2, R.id.ivThumb);
        idle(600);
        assertNull(shadowOf(activity).getNextStartedService());
        MyApplication.creatingImages = false;
        activity.sendBroadcast(new Intent("action_change_theme_1"));
        // idle(0) delivers the broadcast, and idle(600) then lets the delayed theme change run.
        idle(0);
        idle(600);
        assertSame(ThemeType.Blinds, app.selectedTheme);
        renderNextStart("Blinds");

        // a pick that the closed screen can no longer apply starts nothing
        idle(100);
        // The pick is made and the screen is torn down before the delay runs out, so the delayed
        // change finds the screen already destroyed.
        clickItem(R.id.rv_themes, 3, R.id.ivThumb);
        activity.finish();
        controller.pause().stop().destroy();
        idle(600);
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void timeTabSetsSecondsPerPhoto() {
        // Row 4 of the time list holds 4 seconds per photo; the end-time label follows at once,
        // without any idle.
        clickItem(R.id.rv_time, 4, 0);
        assertEquals(4f, app.getSecond(), 0f);
        assertEquals("00:08", ((TextView) activity.findViewById(R.id.tvEndTime)).getText().toString());
    }

    @Test
    public void frameTabShowsTheFrameAndNoneClearsIt() throws Exception {
        // Row 1 of the frame list is fr22; row 0 is the none entry, which stores -1 and removes
        // the overlay drawable.
        clickItem(R.id.rvFrame, 1, R.id.ivThumb);
        idle(300);
        assertEquals(R.drawable.fr22, app.getFrame());
        clickItem(R.id.rvFrame, 0, R.id.ivThumb);
        assertEquals(-1, app.getFrame());
        assertNull(((ImageView) activity.findViewById(R.id.ivFrame)).getDrawable());
    }

    @Test
    public void editTabOpensThePickerAndTheMusicScreenAndUsesTheirResults() throws Exception {
        // Opening the image editor sets cancelled, the same flag the back test checks when
        // rendering stops; a RESULT_OK reply clears it and starts a fresh render with the
        // unchanged Shine theme.
        activity.findViewById(R.id.iv_edit_image).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The ACTION_SEND string is used as an extra key here, the same key that opens
        // SelectImageActivity in picker mode.
        assertTrue(edit.hasExtra(Intent.ACTION_SEND));
        assertTrue(MyApplication.cancelled);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        assertFalse(MyApplication.cancelled);
        renderNextStart("Shine");

        activity.findViewById(R.id.iv_edit_music).performClick();
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongEditActivity.class.getName(), music.getComponent().getClassName());
        MusicData song = new MusicData();
        song.setPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3").getPath());
        // Registers a 5000 ms duration for the song's data source so the shadow media player can
        // prepare it without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        app.setMusicData(song);
        shadowOf(activity).receiveResult(music, Activity.RESULT_OK, null);
        idle(400);
        // musicPlayer is private, so it is read by reflection to confirm that the returned song is
        // playing.
        Field player = PreviewActivity.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(activity)).isPlaying());
    }

    @Test
    public void backAsksAndGoingBackStopsRendering() throws Exception {
        // Back shows a support AlertDialog; only its positive button finishes the screen and sets
        // cancelled.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        assertTrue(MyApplication.cancelled);
    }
}
