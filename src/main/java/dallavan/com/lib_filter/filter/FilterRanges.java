/*
 * Converts a slider progress of 0 to 100 into a value for each image adjustment by linear
 * interpolation, with scaleValue doing all the arithmetic.
 */
package dallavan.com.lib_filter.filter;

public class FilterRanges {

    public static float saturation(int progress) {
        return scaleValue(progress, 0f, 2f);
    }

    public static float brightness(int progress) {
        return scaleValue(progress, -0.2f, 0.2f);
    }

    public static float contrast(int progress) {
        // Below 50 a narrower range is used, so the two halves meet near 1.0: progress 49 gives
        // 0.996, 50 gives 1.0, 0 gives 0.8 and 100 gives 1.4.
        if (progress < 50)
            return scaleValue(progress, 0.8f, 1.2f);
        else
            return scaleValue(progress, 0.6f, 1.4f);
    }

    public static float exposure(int progress) {
        return scaleValue(progress, -0.2f, 0.2f);
    }

    public static float vibrance(int progress) {
        return scaleValue(progress, 0f, 2f);
    }

    public static float gamma(int progress) {
        // A min above max makes the value fall as progress rises: 0 gives 1.2 and 100 gives 0.8,
        // as with fade and vignette.
        return scaleValue(progress, 1.2f, 0.8f);
    }

    public static float fade(int progress) {
        return scaleValue(progress, 1f, 0f);
    }

    public static float hue(int progress) {
        return scaleValue(progress, 0f, 360f);
    }

    public static float highlights(int progress) {
        return scaleValue(progress, 0f, 2f);
    }

    public static float sharpness(int progress) {
        return scaleValue(progress, 0f, 2f);
    }

    public static float grain(int progress) {
        return scaleValue(progress, 0f, 1f);
    }

    public static float tint(int progress) {
        return scaleValue(progress, -0.5f, 0.5f);
    }

    public static float temperature(int progress) {
        // Same split as contrast: 0 gives 4000, 49 gives 4980, 50 gives 5000 and 100 gives 8000.
        if (progress < 50)
            return scaleValue(progress, 4000f, 6000f);
        else
            return scaleValue(progress, 2000f, 8000f);
    }

    public static float shadows(int progress) {
        return scaleValue(progress, -100f, 100f);
    }

    public static float vignette(int progress) {
        return scaleValue(progress, 0.75f, 0.3f);
    }

    // Maps a progress of 0..100 linearly onto the range min..max
    public static float scaleValue(int progress, float min, float max) {
        // Progress is not clamped, so values outside 0 to 100 extrapolate past the range.
        return min + (max - min) * progress / 100f;
    }
}
