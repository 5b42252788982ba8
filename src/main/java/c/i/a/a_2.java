package c.i.a;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jalvomex.photovideos.editor.ThemeFragment;

import java.io.File;

/**
 * The app's own folders: d holds the made videos (and the trimmed audio.mp3), g the ffmpeg
 * concat lists, l the cached frame overlay image; the preview's rendered frames go to one folder
 * per theme and transition.
 */
public class a_2 {
    public static File d = new File(Environment.getExternalStorageDirectory(), "SlideShow");
    public static File g = new File(d, ".lists");
    public static File l = new File(g, "overlay.png");
    private static File frames = new File(d, ".frames");

    /** The folder for the frames of one transition of a theme, created if missing. */
    public static File a(String theme, int index) {
        File dir = new File(new File(frames, theme), String.valueOf(index));
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes every theme's frames and the cached frame overlay (the next save may use another
     * frame) off the calling thread, then calls back on the main thread.
     */
    public static void a(final ThemeFragment.ThemeChangeCallback callback) {
        new Thread() {
            @Override
            public void run() {
                delete(frames);
                l.delete();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onThemeChangeReady();
                    }
                });
            }
        }.start();
    }

    /** Deletes one theme's frames. */
    public static void c(String theme) {
        delete(new File(frames, theme));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
