package dallavan.com.lib_filter.filter.model;

import java.util.List;

/**
 * One of the filter groups the picker lists: its icon and its filters.
 */
public class FilterGroup {
    private List<FilterItem> items;
    private String iconPath;

    public List<FilterItem> getItems() {
        return items;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
