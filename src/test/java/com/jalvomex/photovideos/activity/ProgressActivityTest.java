/*
 * Builds ProgressActivity with an output name and drives it with the callbacks and broadcasts that
 * the render and encode stages produce, reading started services and activities from the shadow
 * application. setUp sets cancelled to true before creating the screen, so the first test can see
 * the screen clear it. The bar is split between the two stages: the image callback's percent fills
 * the first quarter and the video callback's percent fills the rest, and the finish broadcast sets
 * it to 100. send broadcasts on the application and drains the main looper so receivers have run
 * before the asserts.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.service.CreateVideoService;
import com.jalvomex.photovideos.service.ImageCreatorService;
import com.jalvomex.photovideos.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The save's progress screen: render, encode, the bar, stop, failure, the studio at the end. */
@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {
    private MyApplication app;
    private ShadowApplication shadowApp;
    private ProgressActivity activity;

    @Before
    public void setUp() {
        app = MyApplication.getInstance();
        shadowApp = shadowOf(app);
        MyApplication.cancelled = true;
        activity = Robolectric.buildActivity(ProgressActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, "Video_1.mp4")).setup().get();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int bar() {
        return ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress();
    }

    @Test
    public void rendersThenEncodesWithTheBarRisingAndEndsInTheStudio() {
        Intent render = shadowApp.getNextStartedService();
        assertEquals(ImageCreatorService.class.getName(), render.getComponent().getClassName());
        assertFalse(MyApplication.cancelled);
        // The callback may report from another thread, so the main looper is drained before the
        // bar is read.
        app.getProgressCallback().onImageProgress(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Image progress 50 gives 50 × 25 / 100 = 12.5, shown as 12: the render stage covers the
        // first quarter of the bar.
        assertEquals(12, bar());
        // A stale stop flag of 1, as an earlier stopped save would leave it, is stored before the
        // render-done broadcast, which must reset it to 0 as it starts the encoder.
        AppPreferences.getInstance(app).put(CreateVideoService.STOP_KEY, 1);
        send(new Intent("action_change_theme_1"));
        Intent encode = shadowApp.getNextStartedService();
        assertEquals(CreateVideoService.class.getName(), encode.getComponent().getClassName());
        assertEquals("Video_1.mp4", encode.getStringExtra(Intent.EXTRA_TEXT));
        // an earlier stop does not stop this save
        assertEquals(0, (int) AppPreferences.getInstance(app).get(CreateVideoService.STOP_KEY, Integer.class));
        app.getProgressCallback().onVideoProgress(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Video progress 50 gives 25 + 50 × 75 / 100 = 62.5, shown as 62.
        assertEquals(62, bar());
        send(new Intent("Finish_create").putExtra("File_path", "/x/Video_1.mp4"));
        assertEquals(100, bar());
        // The studio opens only after a delay, which two seconds of looper time cover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent studio = shadowApp.getNextStartedActivity();
        assertEquals(StudioActivity.class.getName(), studio.getComponent().getClassName());
        assertTrue(studio.getBooleanExtra("EXTRA_FROM_VIDEO", false));
        assertTrue(activity.isFinishing());
        // A finished save clears the frame and the selected photos from the shared application
        // state.
        assertEquals(-1, app.getFrame());
        assertTrue(app.getSelectedImages().isEmpty());
    }

    @Test
    public void stopAfterConfirmingCancelsAndGoesHome() {
        // The stop button only asks; the positive button of the support dialog does the
        // cancelling.
        activity.findViewById(R.id.btn_stop).performClick();
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(MyApplication.cancelled);
        assertTrue(shadowApp.getBroadcastIntents().stream().anyMatch(i -> "cancel_video".equals(i.getAction())));
        assertEquals(1, (int) AppPreferences.getInstance(app).get(CreateVideoService.STOP_KEY, Integer.class));
        Intent home = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("extra_is_stop_activity", false));

        // the renderer's "done" after the stop starts no encoder; the next save still encodes
        assertEquals(ImageCreatorService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // After the stop, the render-done broadcast must start no encoder; a new screen for
        // Video_2 starts a save of its own, and its render-done starts exactly one encode under
        // its name.
        send(new Intent("action_change_theme_1"));
        assertNull(shadowApp.getNextStartedService());
        Robolectric.buildActivity(ProgressActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "Video_2.mp4")).setup();
        // Discards the new screen's render intent so that the next one taken is the encoder's.
        shadowApp.getNextStartedService();
        send(new Intent("action_change_theme_1"));
        assertEquals("Video_2.mp4", shadowApp.getNextStartedService().getStringExtra(Intent.EXTRA_TEXT));
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void failedEncodeLeavesTheScreen() {
        // A failed-encode broadcast finishes the screen and starts another activity; which
        // activity is not checked.
        send(new Intent("action_faild_create_video1"));
        assertTrue(activity.isFinishing());
        assertNotNull(shadowApp.getNextStartedActivity());
    }
}
