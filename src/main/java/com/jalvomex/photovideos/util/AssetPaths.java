package com.jalvomex.photovideos.util;

/**
 * Folders under assets/.
 */
public class AssetPaths {
    /** Sticker groups: sticker/<group>/<file>. */
    public static final String STICKER_PATH = "sticker/";
}
