package dallavan.com.lib_filter.filter.gpu.core;

import java.util.List;

/**
 * Stand-in for the filter module's GPU filter chain: a plain list of filters (no rendering).
 */
public class FilterGroup extends ImageFilter {
    private final List<ImageFilter> filters;

    public FilterGroup(List<ImageFilter> filters) {
        this.filters = filters;
    }

    public List<ImageFilter> getFilters() {
        return filters;
    }

    public void addFilter(ImageFilter filter) {
        filters.add(filter);
    }
}
