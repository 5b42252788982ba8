/*
 * Runs CreateVideoService's onHandleIntent end to end with the ffmpeg and ffprobe programs, which
 * must be on the PATH. setUp makes three solid-colour 64x36 photos with ffmpeg's lavfi source,
 * lists 50 frame entries for each of the two transitions in app.videoFrames, and sets one second
 * per transition with no frame and no song. encode() runs the job on a worker thread while idling
 * the main looper until a finish or failure broadcast appears. The tests then read the output's
 * duration and streams with ffprobe and sample its pixels through ffmpeg crops.
 */
package com.jalvomex.photovideos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.data.MusicData;
import com.jalvomex.photovideos.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The save's encode: real ffmpeg runs on the frames the renderer listed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateVideoServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MyApplication app;
    private File output;

    @Before
    public void setUp() throws Exception {
        app = MyApplication.getInstance();
        // The small size keeps each encode short; these statics are shared and are restored in
        // tearDown.
        MyApplication.width = 64;
        MyApplication.height = 36;
        ArrayList<ImageItem> photos = new ArrayList<>();
        // videoFrames belongs to the application singleton, so it is emptied before being filled
        // again.
        app.videoFrames.clear();
        // three photos: two transitions of 50 frame entries each
        for (String colour : new String[]{"blue", "green", "blue"}) {
            // The index in the name keeps the two blue photos apart, since TemporaryFolder.newFile
            // fails when a file already exists.
            File photo = temp.newFile(colour + photos.size() + ".jpg");
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=" + colour + ":s=64x36",
                    "-frames:v", "1", photo.getAbsolutePath());
            ImageItem item = new ImageItem();
            item.path = photo.getAbsolutePath();
            photos.add(item);
            // The loop only runs from the second photo on. It adds 25 entries of the previous
            // photo and then 25 of the new one: blue0 then green1, and later green1 then blue2,
            // 100 entries in all.
            for (int i = 0; photos.size() > 1 && i < 50; i++) {
                app.videoFrames.add(photos.get(photos.size() - 2 + (i < 25 ? 0 : 1)).path);
            }
        }
        app.setImages(photos);
        // With one second per transition and two transitions, the tests expect a video of 2.0
        // seconds.
        app.setSecond(1f);
        // This is the frame value the tests without a frame keep; the others set R.drawable.fr1.
        app.setFrame(-1);
        app.setMusicData(null);
        // Clears the stop flag that stopDuringEncode raises.
        AppPreferences.getInstance(app).put(CreateVideoService.STOP_KEY, 0);
        // Static, so it is set here for each run and put back to false in tearDown.
        ImageCreatorService.isFinished = true;
        // The videos folder is created, and any overlay file and earlier output are removed, so
        // the existence checks only see this run's files.
        c.i.a.AppFolders.videosDir.mkdirs();
        c.i.a.AppFolders.overlayFile.delete();
        output = new File(c.i.a.AppFolders.videosDir, "Video_test.mp4");
        output.delete();
    }

    @After
    public void tearDown() {
        MyApplication.width = 1280;
        MyApplication.height = 720;
        ImageCreatorService.isFinished = false;
    }

    @Test
    public void encodesPhotosToVideoOfSecondsTimesTransitions() throws Exception {
        CreateVideoService service = encode();
        assertTrue(finished());
        assertTrue(output.exists());
        // Two transitions of one second each give 2.0 seconds, within 0.1.
        assertEquals(2.0, Double.parseDouble(probe("format=duration")), 0.1);
        assertEquals("video", probe("stream=codec_type"));
        // The photos are blue and green, so a low red value at the centre shows a photo there.
        assertTrue(centreRed() < 80);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void songIsLoopedUnderTheVideoAndFrameDrawnOver() throws Exception {
        app.setMusicData(song());
        app.setFrame(R.drawable.fr1);
        encode();
        assertTrue(finished());
        // The song lasts one second, yet the video stays 2.0 seconds and carries both streams.
        assertEquals(2.0, Double.parseDouble(probe("format=duration")), 0.1);
        assertEquals("video audio", probe("stream=codec_type"));
        // the frame placeholder is a red border: red at the edge, the photo in the centre
        assertTrue(red(1, 1) > 180);
        assertTrue(centreRed() < 80);
        // The service writes the song's audio as audio.mp3 in the videos folder.
        assertTrue(new File(c.i.a.AppFolders.videosDir, "audio.mp3").exists());
    }

    @Test
    public void frameWithoutSongIsDrawnOver() throws Exception {
        app.setFrame(R.drawable.fr1);
        encode();
        assertTrue(finished());
        assertEquals(2.0, Double.parseDouble(probe("format=duration")), 0.1);
        assertEquals("video", probe("stream=codec_type"));
        assertTrue(red(1, 1) > 180);
    }

    @Test
    public void songWithoutFrameKeepsThePhotos() throws Exception {
        app.setMusicData(song());
        encode();
        assertTrue(finished());
        assertEquals("video audio", probe("stream=codec_type"));
        assertTrue(centreRed() < 80);
    }

    @Test
    public void stopDuringEncodeLeavesNoFile() throws Exception {
        ServiceController<CreateVideoService> controller = Robolectric.buildService(CreateVideoService.class).create();
        CreateVideoService service = controller.get();
        // the encode starts on the service's thread, which ends (and the service with it) once
        // ffmpeg runs; the progress screen's stop raises the flag before ffmpeg reports
        service.onHandleIntent(new Intent().putExtra(Intent.EXTRA_TEXT, output.getName()));
        // Destroying the service before the flag is raised mirrors the stop arriving after the job
        // thread has ended.
        controller.destroy();
        AppPreferences.getInstance(app).put(CreateVideoService.STOP_KEY, 1);
        // Idles for a fixed five seconds with no early exit, giving the background encode time to
        // see the flag and report.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(output.exists());
        assertFalse(finished());
    }

    @Test
    public void failingEncodeToastsAndLeavesNoFile() throws Exception {
        File broken = temp.newFile("broken.jpg");
        // Text bytes under a .jpg name give ffmpeg an input it cannot decode.
        java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes());
        app.videoFrames.clear();
        // The same 100 entries as setUp builds, all pointing at the broken file.
        for (int i = 0; i < 100; i++) {
            app.videoFrames.add(broken.getAbsolutePath());
        }
        encode();
        assertFalse(finished());
        // The failure action is matched exactly as the service spells it.
        assertTrue(broadcast("action_faild_create_video1"));
        assertEquals(app.getString(R.string.create_video_faild), ShadowToast.getTextOfLatestToast());
        assertFalse(output.exists());
    }

    /** Runs the service's job on a worker thread as the system does, until ffmpeg reports. */
    private CreateVideoService encode() throws Exception {
        final CreateVideoService service = Robolectric.buildService(CreateVideoService.class).create().get();
        final Intent intent = new Intent(app, CreateVideoService.class).putExtra(Intent.EXTRA_TEXT, output.getName());
        // onHandleIntent blocks until its work is done, so it runs on a worker thread while the
        // test thread serves the main looper.
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        // The loop ends on a finish broadcast, a failure broadcast or after 60 seconds. Idling the
        // main looper lets posted work such as broadcasts and toasts run.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && !finished() && !broadcast("action_faild_create_video1")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Waits at most five seconds more, and the service is returned even if the loop timed out;
        // the tests' own assertions then catch that.
        worker.join(5000);
        return service;
    }

    private boolean finished() {
        return broadcast("Finish_create");
    }

    private boolean broadcast(String action) {
        // Scans every broadcast sent from the application so far, not just the latest one.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private MusicData song() throws Exception {
        File song = temp.newFile("song.mp3");
        // A one-second 440 Hz sine encoded to MP3; the duration set below, 1000 ms, matches it.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-c:a", "libmp3lame", song.getAbsolutePath());
        MusicData music = new MusicData();
        music.setPath(song.getAbsolutePath());
        music.setDuration(1000);
        return music;
    }

    private String probe(String entries) throws Exception {
        // csv=p=0 prints bare values, and newlines turn into spaces, so a video and an audio
        // stream read as "video audio" in stream order.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                output.getAbsolutePath()).trim().replace('\n', ' ');
    }

    /** The red value of the picture's centre one second in. */
    private int centreRed() throws Exception {
        // (32, 18) is the centre of the 64x36 picture.
        return red(32, 18);
    }

    /** The red value at x, y one second in. */
    private int red(int x, int y) throws Exception {
        // Seeks to one second, takes one frame, crops a 2x2 block at (x, y) and writes raw rgb24
        // bytes to standard output, so byte 0 is the red value of the block's top-left pixel.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "1", "-i", output.getAbsolutePath(),
                "-frames:v", "1", "-vf", "crop=2:2:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        // Output is read before waitFor so that ffmpeg cannot block on a full pipe; if nothing is
        // written, rgb[0] throws.
        byte[] rgb = readAll(process.getInputStream());
        process.waitFor();
        return rgb[0] & 0xff;
    }

    private static String run(String... command) throws Exception {
        // Standard error is merged into the output, and a non-zero exit fails the test with that
        // text as its message.
        Process process = new ProcessBuilder(Arrays.asList(command)).redirectErrorStream(true).start();
        String out = new String(readAll(process.getInputStream()));
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
