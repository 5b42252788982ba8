package dallavan.com.lib_filter.filter.gpu.effect;

import dallavan.com.lib_filter.filter.gpu.core.ImageFilter;

/**
 * Stand-in for the filter module's GPU vignette filter: holds the value only (no rendering).
 */
public class VignetteFilter extends ImageFilter {
    private float vignette;

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }
}
