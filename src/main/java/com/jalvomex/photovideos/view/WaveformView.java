/*
 * Feeds every touch on the view to a GestureDetector built with a WaveformFlingListener over this
 * view; the listener field is package-visible, so code in this package can reach it.
 */
package com.jalvomex.photovideos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A song's waveform strip; a fling on it is passed to its listener.
 */
public class WaveformView extends View {
    public interface WaveformListener {
        void onWaveformFling(float velocityX);
    }

    WaveformListener listener;
    private final GestureDetector gestureDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall through to View's own handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
