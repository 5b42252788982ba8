package com.jalvomex.photovideos.util;

import android.os.Environment;

/**
 * Free space on the external storage, where the frames and videos are written.
 */
public class StorageUtils {
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    public static boolean isLowStorage() {
        return Environment.getExternalStorageDirectory().getUsableSpace() < MIN_FREE_BYTES;
    }
}
