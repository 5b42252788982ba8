/*
 * Checks that FilterRanges maps a 0 to 100 progress linearly onto each filter's range, covering
 * reversed ranges and contrast's two halves.
 */
package dallavan.com.lib_filter.filter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FilterRangesTest {

    @Test
    public void progressMapsLinearlyOntoEachRange() {
        assertEquals(-0.2f, FilterRanges.brightness(0), 1e-6f);
        // Brightness spans 0.4 over 100 steps, so 25 gives -0.2 + 25 × 0.004 = -0.1.
        assertEquals(-0.1f, FilterRanges.brightness(25), 1e-6f);
        assertEquals(0.2f, FilterRanges.brightness(100), 1e-6f);
        // reversed ranges run from their first bound down to the second
        assertEquals(0.75f, FilterRanges.vignette(0), 1e-6f);
        assertEquals(0.3f, FilterRanges.vignette(100), 1e-6f);
    }

    @Test
    public void contrastRangesMeetAtTheMiddle() {
        // The step is 0.004 below 50 but 0.008 above it, since 50 to 100 covers 1.0 to 1.4.
        assertEquals(0.996f, FilterRanges.contrast(49), 1e-6f);
        assertEquals(1.0f, FilterRanges.contrast(50), 1e-6f);
        assertEquals(1.4f, FilterRanges.contrast(100), 1e-6f);
    }
}
