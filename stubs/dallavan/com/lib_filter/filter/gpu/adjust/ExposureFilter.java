package dallavan.com.lib_filter.filter.gpu.adjust;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's GPU exposure filter: holds the value only (no rendering).
 */
public class ExposureFilter extends ImageFilter {
    private float exposure;

    public ExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
