package com.dallavan.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the house library's store helper, done with Android's own calls: a store page is a
 * market view intent (the web page when no store app handles it), "installed" is a PackageManager
 * look-up, and the promote / more-apps offers are plain dialogs.
 */
public final class StoreUtils {
    private static final String STORE_WEB = "https://play.google.com/store/apps";

    private StoreUtils() {
    }

    public static void openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + "/details?id=" + packageName)));
        }
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Offers the app's store page in a dialog; every is how often the caller offers it, unused here. */
    public static void showPromoteDialog(Activity activity, String packageName, int every) {
        new AlertDialog.Builder(activity)
                .setMessage("Try the pro version?")
                .setPositiveButton(android.R.string.ok, (d, which) -> openStore(activity, packageName))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showMoreAppsDialog(FragmentManager fragmentManager) {
        new MoreAppsDialog().show(fragmentManager, "more_apps");
    }

    /** Offers the store's app pages. */
    public static class MoreAppsDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage("More apps in the store?")
                    .setPositiveButton(android.R.string.ok, (d, which) ->
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB))))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
