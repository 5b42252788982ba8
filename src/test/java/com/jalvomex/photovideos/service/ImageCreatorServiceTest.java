/*
 * Robolectric tests of ImageCreatorService that build three or four solid-colour photos and run
 * the service's onHandleIntent on a separate thread. They then read the frame paths collected in
 * app.videoFrames and sample pixels from the saved images. The tests check the frame count, the
 * last progress value, pixel colours at fixed points of chosen frames, and the last broadcast
 * sent. setUp resets the shared MyApplication state before each test, and start must be called
 * after the photos are in place.
 */
package com.jalvomex.photovideos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.PhotoFixture;
import com.jalvomex.photovideos.ProgressCallback;
import com.jalvomex.photovideos.data.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import core.video.slideshow.theme.ThemeType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCreatorServiceTest {
    private MyApplication app;
    /**
     * Holds a single element so the anonymous callback can store the last reported percent, which
     * the tests read after the worker has finished.
     */
    private final float[] progress = new float[1];

    @Before
    public void setUp() throws Exception {
        app = MyApplication.getInstance();
        // Frames come out 64 by 36, so (32,18) is the frame's centre and (1,1) or (2,2) lie near
        // its top-left corner.
        MyApplication.width = 64;
        MyApplication.height = 36;
        // These fields are static, so each test resets them rather than relying on values left by
        // an earlier test.
        MyApplication.cancelled = false;
        MyApplication.isEditMode = false;
        app.videoFrames.clear();
        ArrayList<ImageItem> images = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            images.add(photo(color));
        }
        app.setImages(images);
        app.setProgressCallback(new ProgressCallback() {
            @Override
            public void onImageProgress(float percent) {
                progress[0] = percent;
            }

            @Override
            public void onVideoProgress(float percent) {
            }
        });
    }

    /**
     * PhotoFixture writes a 32 by 18 image of the given colour into a fresh temp PNG in the cache
     * directory; the item only carries its path.
     */
    private ImageItem photo(int color) throws Exception {
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageItem item = new ImageItem();
        item.path = PhotoFixture.write(file, color, 32, 18).getAbsolutePath();
        return item;
    }

    /**
     * Waits for the worker to finish, then runs whatever the service posted to the main looper,
     * such as broadcasts, before the test asserts.
     */
    private void render(ThemeType theme) throws InterruptedException {
        start(theme).join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns without waiting, so a test can change the photos while frames are still being made.
     * The theme is set both as a field and by name through the setter, and its name also goes in
     * THEME_EXTRA.
     */
    private Thread start(ThemeType theme) {
        app.videoFrames.clear();
        app.selectedTheme = theme;
        app.setSelectedTheme(theme.toString());
        final ImageCreatorService service = Robolectric.buildService(ImageCreatorService.class).create().get();
        final Intent intent = new Intent().putExtra(ImageCreatorService.THEME_EXTRA, theme.getName());
        // The service renders on its worker thread.
        Thread worker = new Thread() {
            @Override
            public void run() {
                service.onHandleIntent(intent);
            }
        };
        worker.start();
        return worker;
    }

    private static int pixel(String path, int x, int y) {
        return BitmapFactory.decodeFile(path).getPixel(x, y);
    }

    /**
     * Each channel may differ by at most 39 to allow for blending and scaling: a pixel of
     * (230,20,10) counts as red (255,0,0), but (200,0,0) does not.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    public void rendersEachTransitionAsFiftyEntriesOfFramesMixingBothPhotos() throws Exception {
        render(ThemeType.Shine);
        List<String> frames = app.videoFrames;
        // Three photos give two transitions of 50 entries each, so 2 × 50 = 100.
        assertEquals(100, frames.size());
        assertEquals(100f, progress[0], 0.01f);
        assertTrue(ImageCreatorService.isFinished);
        for (String path : frames) {
            assertTrue(new File(path).exists());
        }
        // The first and last frames are held; the first transition starts on photo 1, ends on 2.
        assertEquals(frames.get(0), frames.get(14));
        assertTrue(near(Color.RED, pixel(frames.get(0), 32, 18)));
        // Entry 49 is the last of the first transition, so it already shows photo 2 (green) even
        // at the corner.
        assertTrue(near(Color.GREEN, pixel(frames.get(49), 2, 2)));
        // Shine's first transition is a circle mask: mid-way the centre shows the next photo,
        // the corner still the current one.
        String middle = frames.get(25);
        assertTrue(near(Color.GREEN, pixel(middle, 32, 18)));
        assertTrue(near(Color.RED, pixel(middle, 1, 1)));
        // Its second is a cross-fade: mid-way both photos mix.
        int mix = pixel(frames.get(75), 32, 18);
        // Entry 75 is halfway through the second transition (entries 50 to 99, green to blue), so
        // both channels stay well above zero.
        assertTrue(Color.green(mix) > 60 && Color.blue(mix) > 60);
        assertTrue(frames.get(99).contains("Shine"));
        List<Intent> sent = shadowOf((Application) app).getBroadcastIntents();
        assertEquals("action_change_theme_1", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void aPhotoChangedDuringRenderingIsRenderedAgainFromItsTransitionOn() throws Exception {
        // A fourth photo makes three transitions, so 3 × 50 = 150 entries are expected.
        app.getSelectedImages().add(photo(Color.WHITE));
        Thread worker = start(ThemeType.Shine);
        // Spins until entry 55 exists, which places the worker inside the second transition.
        while (app.videoFrames.size() < 55) {
            Thread.yield();
        }
        // photo 3 is edited while transition 2 renders: transition 1 stays, 2 and 3 are made again
        MyApplication.isEditMode = true;
        app.getSelectedImages().set(2, photo(Color.YELLOW));
        app.firstChangedIndex = 1;
        // Keeps isEditMode true for 100 ms on the worker's behalf before clearing it;
        // firstChangedIndex 1 marks the second transition as the first one to redo.
        Thread.sleep(100);
        MyApplication.isEditMode = false;
        worker.join();
        List<String> frames = app.videoFrames;
        // The count stays 150, so the redone frames replace entries instead of being appended.
        assertEquals(150, frames.size());
        assertTrue(near(Color.RED, pixel(frames.get(0), 2, 2)));
        assertTrue(near(Color.GREEN, pixel(frames.get(50), 2, 2)));
        // Transition 2 now runs green to yellow, so its last entry (99) shows yellow, and
        // transition 3 starts from yellow at entry 100.
        assertTrue(near(Color.YELLOW, pixel(frames.get(99), 2, 2)));
        assertTrue(near(Color.YELLOW, pixel(frames.get(100), 2, 2)));
    }

    @Test
    public void anotherThemeRendersOtherTransitions() throws Exception {
        render(ThemeType.Shine);
        // (20,18) is 12 px left of centre, which is inside Shine's circle at entry 25, while Slide
        // still shows the outgoing red there.
        assertTrue(near(Color.GREEN, pixel(app.videoFrames.get(25), 20, 18)));
        render(ThemeType.Slide);
        String middle = app.videoFrames.get(25);
        assertTrue(middle.contains("Slide"));
        // Slide pushes the current photo out to the left.
        assertTrue(near(Color.RED, pixel(middle, 20, 18)));
        // x = 61 is near the right edge, where the incoming green photo has already pushed in.
        assertTrue(near(Color.GREEN, pixel(middle, 61, 18)));
    }

    @Test
    public void stopsOnCancelOrTooFewPhotos() throws Exception {
        // With cancelled set before the run starts, not a single frame is added.
        MyApplication.cancelled = true;
        render(ThemeType.Shine);
        assertEquals(0, app.videoFrames.size());

        MyApplication.cancelled = false;
        // Removing one photo leaves two, which the service refuses, reporting fail_stop_service as
        // its last broadcast.
        app.getSelectedImages().remove(2);
        render(ThemeType.Shine);
        assertEquals(0, app.videoFrames.size());
        List<Intent> sent = shadowOf((Application) app).getBroadcastIntents();
        assertEquals("fail_stop_service", sent.get(sent.size() - 1).getAction());
    }
}
