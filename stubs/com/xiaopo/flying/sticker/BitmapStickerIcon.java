/*
 * Stand-in for the StickerView library (com.xiaopo.flying.sticker): a corner icon of the selected
 * sticker. Position 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom; setIconEvent sets
 * what it does.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    private final Drawable drawable;
    final int position;
    StickerIconEvent event;
    float x;
    float y;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }

    private float radius() {
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    void draw(Canvas canvas) {
        float r = radius();
        drawable.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
        drawable.draw(canvas);
    }

    boolean hit(float px, float py) {
        return (px - x) * (px - x) + (py - y) * (py - y) <= radius() * radius();
    }
}
