/*
 * Forwards a fling's horizontal velocity to the WaveformView listener's onWaveformFling, ignores
 * the vertical velocity, and returns true to mark the fling as consumed.
 */
package com.jalvomex.photovideos.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener {
    final WaveformView view;
    WaveformFlingListener(WaveformView view) {
        this.view = view;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        view.listener.onWaveformFling(velocityX);
        return true;
    }
}
