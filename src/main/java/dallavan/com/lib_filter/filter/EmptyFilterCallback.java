/*
 * Filter-finish listener for callers that need no notice: onFinished does nothing.
 */
package dallavan.com.lib_filter.filter;

import dallavan.com.lib_filter.filter.callback.OnFilterFinishListener;

class EmptyFilterCallback implements OnFilterFinishListener {
    final FilterFragment fragment;

    EmptyFilterCallback(FilterFragment filterfragment) {
        fragment = filterfragment;
    }

    @Override
    public void onFinished() {
    }
}
