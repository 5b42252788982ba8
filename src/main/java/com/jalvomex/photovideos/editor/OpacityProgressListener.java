/*
 * Relays DiscreteSeekBar moves to the owning SeekBarFragment's OnValueChangeListener, but only
 * when the flag marks a user change. The touch start and stop callbacks do nothing.
 */
package com.jalvomex.photovideos.editor;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class OpacityProgressListener implements DiscreteSeekBar.OnProgressChangeListener {


    OpacityProgressListener(SeekBarFragment seekBarFragment) {
        owner = seekBarFragment;
    }

    final SeekBarFragment owner;

    /**
     * owner.listener is read on every change, so a listener set after the bar was wired still
     * receives values.
     */
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean flag) {
        if (owner.listener != null && flag) {
            owner.listener.onValueChanged(value);
        }
    }

    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
    }

    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
    }
}
