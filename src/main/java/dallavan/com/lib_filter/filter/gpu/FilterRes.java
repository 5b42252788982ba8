package dallavan.com.lib_filter.filter.gpu;

/**
 * One filter of the catalogue: its name and icon.
 */
public class FilterRes {
    private final String name;
    private final String iconPath;

    public FilterRes(String name, String iconPath) {
        this.name = name;
        this.iconPath = iconPath;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }
}
