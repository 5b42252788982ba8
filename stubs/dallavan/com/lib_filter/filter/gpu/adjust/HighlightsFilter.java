package dallavan.com.lib_filter.filter.gpu.adjust;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's GPU highlights filter: holds the values only (no rendering).
 */
public class HighlightsFilter extends ImageFilter {
    private float highlights;
    private final float shadows;
    private final float strength;

    public HighlightsFilter(float highlights, float shadows, float strength) {
        this.highlights = highlights;
        this.shadows = shadows;
        this.strength = strength;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }
}
