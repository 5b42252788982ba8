/*
 * Opens the save dialog on PreviewActivity with three photo paths in a folder that does not exist,
 * then types names into nameInput and submits them. save clicks the dialog's next view and then,
 * for up to five seconds of wall time, drains the main looper until either an activity start or a
 * toast shows up. A refused name is seen as a toast and an accepted one as the start of
 * ProgressActivity. Each test reads only the first outcome, so the toast is reset between
 * attempts.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The preview's save dialog: a default name, refused names, a good name starts the save. */
@RunWith(RobolectricTestRunner.class)
public class SaveDialogTest {
    private PreviewActivity activity;

    @Before
    public void setUp() {
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            // The photo files are never read by these tests, only listed in the shared
            // application.
            item.path = "/none/" + i + ".jpg";
            photos.add(item);
        }
        MyApplication.getInstance().setImages(photos);
        activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        activity.showSaveDialog();
    }

    private void save(String name) throws Exception {
        activity.nameInput.setText(name);
        activity.onClick(activity.saveDialog.findViewById(R.id.tv_next));
        // Waits on real time as well as the looper, since the outcome may come from work posted
        // after the click; with neither outcome within five seconds it simply returns.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null
                && ShadowToast.getTextOfLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void offersADefaultName() {
        // The default name is Video_ followed by two groups of six digits.
        assertTrue(activity.nameInput.getText().toString().matches("Video_\\d{6}_\\d{6}"));
    }

    @Test
    public void refusesEmptySpecialAndExistingNames() throws Exception {
        // A blank name, a name containing a slash and a name whose .mp4 already exists in the
        // SlideShow folder on external storage are each refused with their own toast; the toast is
        // reset after each because save stops waiting as soon as any toast is present.
        save(" ");
        assertEquals(activity.getString(R.string.please_input_name_video), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        save("a/b");
        assertEquals(activity.getString(R.string.name_file_can_not_contain_character), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        File folder = new File(Environment.getExternalStorageDirectory(), "SlideShow");
        folder.mkdirs();
        new File(folder, "Taken.mp4").createNewFile();
        save("Taken");
        assertEquals(activity.getString(R.string.video_name_is_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void goodNameStartsTheProgressScreenWithIt() throws Exception {
        // An overlay file is created before saving so that the test can show a successful save
        // deletes it; .mp4 is appended to the typed name.
        c.i.a.AppFolders.listsDir.mkdirs();
        c.i.a.AppFolders.overlayFile.createNewFile();
        save("Holiday");
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("Holiday.mp4", progress.getStringExtra(Intent.EXTRA_TEXT));
        // an earlier save's frame overlay is not reused
        assertFalse(c.i.a.AppFolders.overlayFile.exists());
    }
}
