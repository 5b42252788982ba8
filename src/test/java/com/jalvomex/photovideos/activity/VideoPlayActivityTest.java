/*
 * Robolectric tests that drive the video player screen against a file of 256 zero bytes, whose
 * duration and frame size come only from metadata registered with the shadow retriever under its
 * path. Each test goes through open(), which builds the activity with the path, title and 3000 ms
 * duration extras and then runs the main looper's due tasks. Later steps advance that looper's
 * clock with idle(), so progress ticks, the control-hiding timer and the end of playback fire only
 * when a test asks. Assertions read the activity's playing, player, seekBar, playButton and
 * time-view members directly, so these must stay reachable from this package.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvomex.photovideos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The player screen: plays the studio's video, pauses, seeks, rewinds at the end, hides its
 * controls, shares and deletes the video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * The file the player is opened on; unreadableFileShowsAToast points it at a file that is
     * never written before calling open().
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        // The folder is created first because FileOutputStream throws FileNotFoundException when
        // the parent directory is missing.
        File folder = new File(Environment.getExternalStorageDirectory(), "SlideShow");
        folder.mkdirs();
        video = new File(folder, "holiday.mp4");
        // The bytes are never decoded: the shadow retriever answers from the metadata registered
        // below, keyed by this exact path.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[256]);
        }
        // Duration is registered in milliseconds as a string, so "3000" yields the "00:03" end
        // time and the seek bar max of 3000 checked in the first test.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36");
    }

    /**
     * setup() takes the activity through create, start and resume; idle(0) then runs tasks already
     * posted without moving the clock.
     */
    private VideoPlayActivity open() {
        // The extra keys must match the ones the activity reads; "NAME_FILE" becomes the toolbar
        // title checked in the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("PATH", video.getPath())
                .putExtra("NAME_FILE", "holiday")
                .putExtra("extra_video_duration", 3000L);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * Advances the main looper's clock by ms and runs every task due within that span, so timers
     * never fire unless a test calls this.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Drawables cannot be compared as objects, so the icon is identified by the resource id it was
     * created from.
     */
    private static int iconOf(VideoPlayActivity activity) {
        return shadowOf(activity.playButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * One scenario on one clock: at 1 s the time reads 00:01, at 2 s the controls hide, a pause
     * freezes the position, a drag seeks to 2500, and resuming for 1 s runs past the 3000 ms end.
     */
    @Test
    public void playsPausesSeeksAndRewindsAtTheEnd() {
        VideoPlayActivity activity = open();
        assertEquals("holiday", ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.tv_end_time)).getText().toString());
        assertTrue(activity.playing);
        assertEquals(R.drawable.ic_pause_black_24dp, iconOf(activity));

        idle(1000);
        assertEquals("00:01", activity.startTimeView.getText().toString());
        assertEquals(3000, activity.seekBar.getMax());

        // the controls hide 2 s after playback starts; a tap on the video brings them back
        idle(1000);
        assertEquals(View.GONE, activity.playButton.getVisibility());
        assertEquals(View.GONE, activity.timeView.getVisibility());
        // While the controls are hidden, the thin progress bar is the only playback indicator left
        // on screen.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        activity.findViewById(R.id.view_control).performClick();
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());

        activity.playButton.performClick();
        assertFalse(activity.playing);
        assertEquals(R.drawable.ic_play_arrow_black_24dp, iconOf(activity));
        // The position is read after the pause; a further second of clock time must leave it
        // unchanged.
        long pausedAt = activity.player.getCurrentPosition();
        idle(1000);
        assertEquals(pausedAt, activity.player.getCurrentPosition());

        // a drag held over a tick seeks to where it was let go
        SeekBar.OnSeekBarChangeListener drag = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        // Tracking starts before the progress changes so the change counts as a user drag; idling
        // 1200 ms keeps the drag held across a progress tick, and the seek only lands when
        // tracking stops.
        drag.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(2500);
        idle(1200);
        drag.onStopTrackingTouch(activity.seekBar);
        assertEquals(2500, activity.player.getCurrentPosition());

        // Playing from 2500 with 500 ms left, a 1000 ms idle carries playback past the end.
        activity.playButton.performClick();
        idle(1000);
        // ended: rewound to the start, paused, play icon and controls back
        assertFalse(activity.playing);
        assertEquals(0, activity.player.getCurrentPosition());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, iconOf(activity));
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Three more seconds with the controls still shown prove no hide timer is left pending
        // after the end.
        idle(3000);
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
    }

    @Test
    public void unreadableFileShowsAToast() {
        // broken.mp4 is never written and has no metadata registered, so the activity cannot read
        // it.
        video = new File(video.getParentFile(), "broken.mp4");
        open();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_support_this_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheVideoAndTellsWhenTheAppIsMissing() {
        VideoPlayActivity activity = open();
        activity.findViewById(R.id.imgShare).performClick();
        // Sharing starts a chooser; the ACTION_SEND intent sits inside it as EXTRA_INTENT, and its
        // stream URI must carry the video's own path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(video.getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // No Facebook app is installed under Robolectric, so the button shows the install toast
        // and starts nothing.
        activity.findViewById(R.id.imgFacebook).performClick();
        assertEquals(activity.getString(R.string.lib_rate_install) + " Facebook", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletesTheVideoAfterConfirmAndTellsTheStudio() {
        VideoPlayActivity activity = open();
        // Pressing delete pauses playback before the confirmation dialog appears.
        activity.findViewById(R.id.iv_delete).performClick();
        assertFalse(activity.playing);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must leave both the file and the screen in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(video.exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
        // Other broadcasts may also have been sent, so the test only requires one of them to carry
        // the "delete_videl" action.
        boolean told = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "delete_videl".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void backArrowLeaves() {
        VideoPlayActivity activity = open();
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow has no id, so it is found as the toolbar's ImageButton
        // child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
