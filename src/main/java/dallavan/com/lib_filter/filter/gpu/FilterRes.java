package dallavan.com.lib_filter.filter.gpu;

/**
 * One filter of the catalogue: its group (type), its place in the group, its name and icon.
 */
public class FilterRes {
    private final int type;
    private final int index;
    private final String name;
    private final String iconPath;

    public FilterRes(int type, int index, String name, String iconPath) {
        this.type = type;
        this.index = index;
        this.name = name;
        this.iconPath = iconPath;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }
}
