package dallavan.com.lib_filter.filter.callback;

/**
 * Told when applying a filter has finished.
 */
public interface OnFilterFinishListener {
    void onFinished();
}
