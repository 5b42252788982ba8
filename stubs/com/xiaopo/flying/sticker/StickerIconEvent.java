/*
 * Stand-in for the StickerView library (com.xiaopo.flying.sticker): what a corner icon does when
 * it is pressed, dragged and let go.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
