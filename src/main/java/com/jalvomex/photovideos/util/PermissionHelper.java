package com.jalvomex.photovideos.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Storage-permission check for actions that need the device's photos and videos: checkPermissions
 * answers true when they are held; otherwise it asks for them, and the asking activity hands the
 * answer to onRequestPermissionsResult, which runs the action's callback once they are granted.
 */
public class PermissionHelper {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final SparseArray<Callback> pending = new SparseArray<>();

    public interface Callback {
        void onGranted(String[] permissions);
    }

    public static boolean checkPermissions(Activity activity, Callback callback, int requestCode) {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pending.put(requestCode, callback);
                ActivityCompat.requestPermissions(activity, STORAGE, requestCode);
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = pending.get(requestCode);
        // no results: the request was interrupted and its answer is still to come
        if (callback == null || grantResults.length == 0) {
            return;
        }
        pending.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onGranted(permissions);
    }
}
