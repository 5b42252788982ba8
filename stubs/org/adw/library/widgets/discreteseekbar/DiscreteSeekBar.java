/*
 * Stand-in for discreteSeekBar (org.adw.library.widgets.discreteseekbar): an android.widget.SeekBar
 * inside a FrameLayout, with a lowest value (min), a highest value (max), the value (progress)
 * and a change listener that gets the value and whether the user moved it.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Wraps the platform SeekBar, which counts from zero, so the value is stored minus min and min is
 * added back on each read and callback; for example, min 10 and max 50 give a bar of 40 and store
 * the value 25 as 15.
 */
public class DiscreteSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final SeekBar seekBar;
    private int min = 0;
    private int max = 100;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(max - min);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setMin(int min) {
        int value = getProgress();
        this.min = min;
        seekBar.setMax(max - min);
        setProgress(value);
    }

    public void setMax(int max) {
        int value = getProgress();
        this.max = max;
        seekBar.setMax(max - min);
        setProgress(value);
    }

    public void setProgress(int value) {
        seekBar.setProgress(Math.max(min, Math.min(max, value)) - min);
    }

    public int getProgress() {
        return seekBar.getProgress() + min;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (listener != null) listener.onProgressChanged(this, progress + min, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (listener != null) listener.onStartTrackingTouch(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) listener.onStopTrackingTouch(this);
    }
}
