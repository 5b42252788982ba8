package dallavan.com.lib_filter.filter.gpu.adjust;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's GPU brightness filter: holds the value only (no rendering).
 */
public class BrightnessFilter extends ImageFilter {
    private float brightness;

    public BrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
