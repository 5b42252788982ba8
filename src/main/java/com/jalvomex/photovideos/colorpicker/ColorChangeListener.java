/*
 * Receives each color the picker shows after a tap or a scroll.
 */
package com.jalvomex.photovideos.colorpicker;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
