package dallavan.com.lib_filter.filter.gpu;

import android.content.Context;

/**
 * The filter catalogue: the filters of one of the ten groups (types 0..9). Each filter is shown
 * with its group's icon, filter/icon/f&lt;type&gt;.png in the assets; prefix goes before each name.
 */
public class FilterResManager {

    private static final String[][] NAMES = {
            {"Normal", "Bright", "Soft", "Clear"},
            {"Sunny", "Amber", "Golden", "Peach"},
            {"Ice", "Ocean", "Mint", "Frost"},
            {"Retro", "Faded", "Sepia", "Old"},
            {"Gray", "Noir", "Silver", "Ink"},
            {"Pop", "Punch", "Bold", "Neon"},
            {"Film", "Grainy", "Matte", "Chrome"},
            {"Haze", "Glow", "Dusk", "Mist"},
            {"Forest", "Leaf", "Sky", "Earth"},
            {"Sketch", "Paint", "Pastel", "Comic"}
    };

    private final int type;
    private final String prefix;

    public FilterResManager(Context context, int type, String prefix) {
        this.type = type;
        this.prefix = prefix;
    }

    public int getCount() {
        return NAMES[type].length;
    }

    public FilterRes getRes(int index) {
        return new FilterRes(prefix + NAMES[type][index], "filter/icon/f" + type + ".png");
    }
}
