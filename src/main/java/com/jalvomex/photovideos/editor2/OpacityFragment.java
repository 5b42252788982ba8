/*
 * Shows a labeled discrete seek bar that runs from 20 to 255 and starts at 255, and forwards each
 * value the user drags to an OpacityListener. The host wires the listener through setListener,
 * which returns the fragment for chaining, and can move the bar with setSeekBarProgress once the
 * view exists.
 */
package com.jalvomex.photovideos.editor2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvomex.photovideos.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class OpacityFragment extends BaseFragment {
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    private DiscreteSeekBar seekBar;
    OpacityListener listener;
    /**
     * Kept apart from the seek bar: setOpacity and getOpacity only store and return it, and it
     * starts at -1.
     */
    private int opacity = -1;
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    @Nullable @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

        pageType = TYPE_OPACITY;

        return inflater.inflate( R.layout.my_seekbar, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        bindViews(view);
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Needs onViewCreated to have run first, since seekBar is null until bindViews assigns it; the
     * change it causes is not user-made, so it does not reach the listener.
     */
    public void setSeekBarProgress(int value) {
        seekBar.setProgress(value);
    }

    private void bindViews(View view) {
        ((TextView)view.findViewById(R.id.tv_label)).setText(getString(R.string.opacity));
        seekBar = (DiscreteSeekBar) view.findViewById(R.id.seekbar);
        seekBar.setMax(255);
        seekBar.setMin(20);
        seekBar.setProgress(255);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only user drags are forwarded, so progress set in code, including the initial
                // 255, never triggers onOpacityChanged.
                if(listener!=null && fromUser)
                    listener.onOpacityChanged(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // Even an empty listener makes the root view clickable, so taps on the panel are consumed
        // here instead of reaching views behind it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public interface OpacityListener{
        public void onOpacityChanged(int value);
    }

    public OpacityFragment setListener(OpacityListener listener) {
        this.listener = listener;
        return this;
    }
}
