package com.jalvomex.photovideos.util;

import android.os.Environment;

import java.io.File;

/**
 * Paths of the app's folders.
 */
public class FileUtils {
    /** The absolute path of a folder given relative to the external storage. */
    public static String resolvePath(String relativePath) {
        return new File(Environment.getExternalStorageDirectory(), relativePath).getAbsolutePath();
    }
}
