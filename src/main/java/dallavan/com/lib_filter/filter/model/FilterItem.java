package dallavan.com.lib_filter.filter.model;

import dallavan.com.lib_filter.filter.gpu.FilterRes;

/**
 * One entry of a group's filter list.
 */
public class FilterItem {
    private FilterRes filter;

    public FilterRes getFilter() {
        return filter;
    }

    public void setFilter(FilterRes filter) {
        this.filter = filter;
    }
}
