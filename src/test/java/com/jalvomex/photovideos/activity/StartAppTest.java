/*
 * Follows the app's start chain the way a launcher would and checks that it ends on the home
 * screen with both of its main buttons visible. Each activity is built from the intent the
 * previous one started, and any activity that starts another must be finishing by then. The final
 * screen is drawn into a bitmap and saved as a PNG; native graphics mode makes the drawing produce
 * real pixels.
 */
package com.jalvomex.photovideos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would (the manifest's Application, then its launcher activity, then
 * every activity that one starts) and writes what the screen shows to start-screen.png in the
 * build directory (target/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launchGoesThroughTheSplashToTheHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Shows that the manifest's Application class was the one instantiated.
        assertTrue(app instanceof MyApplication);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = null;
        // The loop ends once a screen has started nothing after its due main-looper work has run.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the tasks already due on the main looper, so an activity start made from posted
            // work is also seen.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity hands each started intent out once.
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) {
                assertTrue(screen.isFinishing());
            }
        }
        assertTrue(screen instanceof MainActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnCreateVideo).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnViewVideo).getVisibility());

        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size so the whole window fits.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // the build directory: test_config.properties lies in its test-classes/com/android/tools
        File target = new File(StartAppTest.class.getClassLoader()
                .getResource("com/android/tools/test_config.properties").toURI()).getParentFile()
                .getParentFile().getParentFile().getParentFile().getParentFile();
        // Five parent steps up from the properties file lead to target/; PNG is lossless, so the
        // quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(target, "start-screen.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
