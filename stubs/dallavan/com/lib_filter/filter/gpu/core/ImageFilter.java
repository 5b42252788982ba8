package dallavan.com.lib_filter.filter.gpu.core;

/**
 * Stand-in for the filter module's GPU (OpenGL) image filter, which cannot run here: a plain
 * holder of a filter's values. Rendering through it hands the picture back unchanged.
 */
public class ImageFilter {
}
