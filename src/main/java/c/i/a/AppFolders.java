package c.i.a;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jalvomex.photovideos.editor.ThemeFragment;

import java.io.File;

/**
 * The app's own folders: videosDir holds the made videos (and the trimmed audio.mp3), listsDir
 * the ffmpeg concat lists, overlayFile the cached frame overlay image; the preview's rendered
 * frames go to one folder per theme and transition.
 */
public class AppFolders {
    public static File videosDir = new File(Environment.getExternalStorageDirectory(), "SlideShow");
    public static File listsDir = new File(videosDir, ".lists");
    public static File overlayFile = new File(listsDir, "overlay.png");
    private static File frames = new File(videosDir, ".frames");

    /** The folder for the frames of one transition of a theme, created if missing. */
    public static File framesDir(String theme, int index) {
        File dir = new File(new File(frames, theme), String.valueOf(index));
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes every theme's frames and the cached frame overlay (the next save may use another
     * frame) off the calling thread, then calls back on the main thread.
     */
    public static void clearFrames(final ThemeFragment.ThemeChangeCallback callback) {
        new Thread() {
            @Override
            public void run() {
                delete(frames);
                overlayFile.delete();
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
    public static void clearThemeFrames(String theme) {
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
