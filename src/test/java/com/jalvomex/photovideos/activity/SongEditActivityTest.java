/*
 * Tests the song-editing screen under Robolectric, using real MP3 files that ffmpeg generates in a
 * temporary folder and registers with a fake media store and the media player shadow. Every test
 * starts from two songs (4 s and 3 s) and no chosen music. It then drives the screen through its
 * song list, search box, range bar, toolbar done item and back button. Results that may arrive
 * later, such as the finished cut or a failure toast, are awaited by polling the main looper with
 * a 20-second limit. The tests need ffmpeg and ffprobe on the path.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jalvomex.photovideos.FakeMediaStore;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.MusicData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** Choosing and cutting the music: the device's songs, search, range playback, the cut, leaving. */
@RunWith(RobolectricTestRunner.class)
public class SongEditActivityTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so the generated songs
     * never outlive a test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private SongEditActivity activity;

    @Before
    public void setUp() throws Exception {
        // The fake store answers with these three columns; each add call below passes the path,
        // the title and the length in milliseconds to fill them.
        FakeMediaStore.serve(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION);
        addSong("Alpha song", 4);
        addSong("Beta tune", 3);
        // Clears any chosen music so every test starts with none; the failing-cut test relies on
        // this null staying in place.
        MyApplication.getInstance().setMusicData(null);
        // setup() runs create, start and resume, so the activity has already read the two songs
        // from the store.
        activity = Robolectric.buildActivity(SongEditActivity.class).setup().get();
    }

    /**
     * Names the file after the title with spaces turned to underscores ("Alpha song" becomes
     * Alpha_song.mp3) and writes a 440 Hz sine of the given seconds into it. The song is then
     * registered twice, with the same length: in the fake store in milliseconds, and with the
     * player shadow so a prepared player reports that duration.
     */
    private File addSong(String title, int seconds) throws Exception {
        File file = temp.newFile(title.replace(' ', '_') + ".mp3");
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-c:a", "libmp3lame", file.getAbsolutePath()).start();
        // A nonzero ffmpeg exit fails the test here rather than later on an empty file.
        assertEquals(0, process.waitFor());
        FakeMediaStore.add(file.getAbsolutePath(), title, seconds * 1000L);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file;
    }

    /**
     * Measuring and laying out the list at 1000 by 2000 pixels creates its view holders; without a
     * layout, findViewHolderForAdapterPosition would find none.
     */
    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.rv_songs);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private void tapSong(int position) {
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted to the main looper, such as starting playback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSongsWithLengthAndSearchFiltersByName() {
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_song_title);
        TextView length = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_song_duration);
        assertEquals("Beta tune", title.getText().toString());
        // The 3000 ms length is shown as minutes and seconds.
        assertEquals("00:03", length.getText().toString());
        // The query is in capitals yet still matches "Beta tune" and only that, so the filter
        // ignores case; clearing the query brings back both songs.
        activity.searchView.setQuery("BETA", false);
        assertEquals(1, list.getAdapter().getItemCount());
        activity.searchView.setQuery("", false);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void playsTheRangeAndRefusesUnderOneSecond() {
        tapSong(0);
        assertTrue(activity.mediaPlayer.isPlaying());
        // For the 4-second song the range end starts at its full length of 4000 ms.
        assertEquals(4000, activity.rangeSeekBar.getSelectedMaxValue().intValue());
        // the range's end: playback stops a second before it
        activity.rangeSeekBar.setSelectedMaxValue(2500);
        // Three seconds of looper time pass the 2500 ms end, so playback has stopped by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.mediaPlayer.isPlaying());
        // a moved start plays from there
        activity.rangeSeekBar.setSelectedMinValue(1000);
        // The listener is invoked directly with the values just set, as a drag on the bar would
        // invoke it.
        new SongRangeSeekListener(activity).onRangeChanged(activity.rangeSeekBar, 1000, 2500);
        activity.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mediaPlayer.isPlaying());
        // Playback resumes within 100 ms of the new 1000 ms start.
        assertEquals(1000, activity.mediaPlayer.getCurrentPosition(), 100);
        // under a second is refused
        activity.rangeSeekBar.setSelectedMaxValue(1600);
        // The range from 1000 to 1600 is 600 ms, under one second, so it is refused with the
        // time_fail toast.
        new SongRangeSeekListener(activity).onRangeChanged(activity.rangeSeekBar, 1000, 1600);
        assertEquals(activity.getString(R.string.time_fail), ShadowToast.getTextOfLatestToast());
        // After the refused range, done starts no cut, so no output path is set.
        done();
        assertEquals(null, activity.tempOutputPath);
    }

    @Test
    public void doneCutsTheRangeAndReturnsIt() throws Exception {
        tapSong(0);
        // A range from 1000 to 3000 ms should give a 2-second file.
        activity.rangeSeekBar.setSelectedMinValue(1000);
        activity.rangeSeekBar.setSelectedMaxValue(3000);
        done();
        awaitFinish();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MusicData music = MyApplication.getInstance().getMusicData();
        assertNotNull(music);
        assertEquals(activity.tempOutputPath, music.getPath());
        assertTrue(new File(music.getPath()).exists());
        // ffprobe prints only the container duration in seconds, which must be within 0.15 of 2.0.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", music.getPath()).start();
        String seconds = new java.util.Scanner(probe.getInputStream()).next();
        assertEquals(2.0, Double.parseDouble(seconds), 0.15);
    }

    @Test
    public void failingCutShowsItsMessageAndStays() throws Exception {
        // The file is empty but registered as 3000 ms, so the player shadow accepts it while the
        // cut of it fails.
        File broken = temp.newFile("broken.mp3");
        FakeMediaStore.add(broken.getAbsolutePath(), "Zeta broken", 3000L);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The activity is rebuilt so its list also reads the third song, which appears at position
        // 2 after the two from setUp.
        activity = Robolectric.buildActivity(SongEditActivity.class).setup().get();
        tapSong(2);
        done();
        awaitToast();
        assertEquals(activity.getString(R.string.choose_other_file), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing was chosen, so the music data is still the null set in setUp.
        assertEquals(null, MyApplication.getInstance().getMusicData());
    }

    @Test
    public void backAsksThenLeavesTheMusicAsItWas() {
        // A music object is set beforehand so the test can check that leaving does not replace it.
        MusicData before = new MusicData();
        MyApplication.getInstance().setMusicData(before);
        tapSong(1);
        activity.onBackPressed();
        // The first back press only opens the confirmation dialog.
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // assertSame checks that it is the very object set above, not just an equal one.
        assertSame(before, MyApplication.getInstance().getMusicData());
    }

    /**
     * Fires the toolbar's done item as a tap on it would.
     */
    private void done() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_done, 0);
    }

    /**
     * Polls for up to 20 seconds of wall time, running the main looper every 20 ms so that work
     * posted back to it can finish the activity. On timeout it returns quietly, and the caller's
     * assertions report the failure.
     */
    private void awaitFinish() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Works like awaitFinish but waits for a toast. Robolectric clears toasts between tests, so
     * the latest toast is null until this test shows one.
     */
    private void awaitToast() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
