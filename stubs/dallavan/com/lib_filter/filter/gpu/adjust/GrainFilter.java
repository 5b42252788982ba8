package dallavan.com.lib_filter.filter.gpu.adjust;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's GPU grain filter: holds the values only (no rendering).
 */
public class GrainFilter extends ImageFilter {
    private float grain;
    private final float size;

    public GrainFilter(float grain, float size) {
        this.grain = grain;
        this.size = size;
    }

    public void setGrain(float grain) {
        this.grain = grain;
    }
}
