/*
 * Drives the launcher screen, MainActivity, under Robolectric and checks where each button, back
 * press and resume leads. Each test calls start, which sets the storage grant on the shadow
 * application before building the activity, then clicks views by id and reads the next started
 * intent from the activity's shadow. setUp turns edit mode on and stores a music selection in the
 * shared MyApplication, so the create-video tests can see the click reset both. When storage is
 * denied, answer plays the part of the system permission screen. It checks the request code, makes
 * the grant real when the results are GRANTED, and hands the reply back to the activity.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.MusicData;
import com.jalvomex.photovideos.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Both storage permissions, in the order the faked permission reply reports them; GRANTED and
     * REFUSED give one result per entry, so they must keep the same length as this array.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] REFUSED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    /**
     * Package name of the pro edition; both the pro button's market link and the installed-package
     * check in the resume test use it.
     */
    private static final String PRO = "com.jalvomex.photovideos.pro";

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set to the opposite of what the create-video button should leave, so the later
        // assertFalse and assertNull show that the click reset them.
        MyApplication.isEditMode = true;
        MyApplication.getInstance().setMusicData(new MusicData());
    }

    /**
     * The grant or denial comes before setup because the activity reads the permission state while
     * it is created; setup runs create, start and resume, and idle then drains any work they
     * posted.
     */
    private MainActivity start(boolean storageHeld) {
        if (storageHeld) {
            shadowOf(app).grantPermissions(STORAGE);
        } else {
            shadowOf(app).denyPermissions(STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next one and
     * returns null once none is left.
     */
    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    /** The permission dialog asked for storage with this code; the user answers it. */
    private void answer(int requestCode, int[] results) {
        // Robolectric records the request and also starts the platform's permission activity; that
        // intent is taken here so it is not mistaken for the screen's own next start.
        assertEquals(requestCode, shadowOf(home).getLastRequestedPermission().requestCode);
        Intent request = started();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Compared by reference: only the GRANTED array itself makes the grant real, so any later
        // permission check by the activity agrees with the results it receives.
        if (results == GRANTED) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        // receiveResult routes the permission screen's reply into the activity's permission-result
        // callback with these names and results.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void createVideoWithPermissionOpensThePickerWithEditModeAndMusicCleared() {
        start(true);
        click(R.id.btnCreateVideo);
        assertEquals(SelectImageActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(MyApplication.isEditMode);
        assertNull(MyApplication.getInstance().getMusicData());
    }

    @Test
    public void createVideoWithoutPermissionAsksAndOpensThePickerOnlyOnceGranted() {
        start(false);
        click(R.id.btnCreateVideo);
        // 32 is the create button's request code; after a refusal nothing may start, and the
        // second click must ask again before the picker can open.
        answer(32, REFUSED);
        assertNull(started());

        click(R.id.btnCreateVideo);
        answer(32, GRANTED);
        assertEquals(SelectImageActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(MyApplication.isEditMode);
    }

    @Test
    public void myStudioWithPermissionOpensTheStudio() {
        start(true);
        click(R.id.btnViewVideo);
        assertEquals(StudioActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void myStudioWithoutPermissionAsksAndOpensTheStudioOnlyOnceGranted() {
        start(false);
        click(R.id.btnViewVideo);
        // The studio button asks with its own code, 34, and a grant under that code must open the
        // studio rather than the picker.
        answer(34, REFUSED);
        assertNull(started());

        click(R.id.btnViewVideo);
        answer(34, GRANTED);
        assertEquals(StudioActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void shareRateFeedbackMoreAndProStartTheirIntents() {
        start(true);
        click(R.id.iv_share_app);
        // Sharing is delayed: nothing has started right after the click, and only after 500 ms of
        // main-looper time does the chooser appear.
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The started intent is a chooser; the ACTION_SEND intent itself is read from its
        // EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.jalvomex.photovideos"));

        click(R.id.iv_feed_back);
        // Feedback uses the same 500 ms delay and wraps a SENDTO intent with a mailto URI.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        click(R.id.iv_rate);
        // Rate, more apps and pro start at once with market URIs, without the delay that share and
        // feedback use.
        assertEquals("market://details?id=com.jalvomex.photovideos", started().getData().toString());
        click(R.id.iv_more_app);
        assertEquals("market://details?id=com.gap.pdf.reader", started().getData().toString());
        click(R.id.iv_pro);
        assertEquals("market://details?id=" + PRO, started().getData().toString());
    }

    @Test
    public void backShowsTheExitDialogWhoseExitFinishesTheApp() {
        start(true);
        home.onBackPressed();
        // getLatestDialog returns the last dialog shown anywhere; here it is cast to the framework
        // AlertDialog, not the support one used by the other screens.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back alone must not finish the screen; only the positive button does, once the looper
        // has run what the click posted.
        assertFalse(home.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void proIsPromotedOnEveryThirdResumeUnlessInstalled() {
        start(true);
        AppPreferences prefs = AppPreferences.getInstance(app);
        // The counts fit a read-then-increment trace: the first resume read count_pro at its
        // default 1 and stored 2, the next resume reads 2 and shows nothing, and the one after
        // reads 3, shows the pro dialog and stores 4.
        assertEquals(1, (int) prefs.get("check_open_app", Integer.class, 0));
        assertEquals(2, (int) prefs.get("count_pro", Integer.class, 1));
        controller.pause().resume();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(4, (int) prefs.get("count_pro", Integer.class, 1));

        // Installing a package with the pro name makes the installed check succeed; count_pro is
        // forced to 6, a value that would otherwise show the dialog, so an unchanged dialog count
        // shows the install suppresses it while the counter still advances to 7.
        PackageInfo pro = new PackageInfo();
        pro.packageName = PRO;
        pro.applicationInfo = new ApplicationInfo();
        pro.applicationInfo.packageName = PRO;
        shadowOf(app.getPackageManager()).installPackage(pro);
        prefs.put("count_pro", 6);
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(7, (int) prefs.get("count_pro", Integer.class, 1));
    }
}
