package com.jalvomex.photovideos.util;

import java.util.List;
import java.util.Map;

/**
 * The sticker groups of the editor, "sticker1" to "sticker12", each a list of asset paths.
 */
public class StickerRepository {
    public static Map<String, List<String>> stickerGroups;

    public static void setStickerMap(Map<String, List<String>> map) {
        stickerGroups = map;
    }
}
