package com.jalvomex.photovideos.util;

import com.jalvomex.photovideos.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's fixed settings.
 */
public class AppSettings {
    /** The app's temporary files (the trimmed songs), relative to the external storage. */
    public static final String VIDEO_DIR = ".SlideShowTemp";

    /** The flare pictures the flare screen lists, as paths in the assets. */
    public static final ArrayList<String> FLARE_ITEMS = new ArrayList<>(Arrays.asList(
            "flare/flare_0.png", "flare/flare_1.png", "flare/flare_2.png", "flare/flare_3.png", "flare/flare_4.png"));

    private static AppSettings instance;

    /** The names of the text background pictures in the assets' bg folder; null if unreadable. */
    public static ArrayList<String> getBackgroundPatterns() {
        try {
            return new ArrayList<>(Arrays.asList(MyApplication.getInstance().getAssets().list("bg")));
        } catch (IOException e) {
            return null;
        }
    }

    public static AppSettings getInstance() {
        if (instance == null) instance = new AppSettings();
        return instance;
    }
}
