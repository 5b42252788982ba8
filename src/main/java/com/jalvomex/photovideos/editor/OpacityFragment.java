/*
 * Opacity slider panel. The caller sets a starting opacity and a listener through chained setters
 * before showing it. onSetupViews then builds a 0 to 255 SeekBar at that value. Only user drags
 * are reported, so the initial setProgress call does not echo back to the listener.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.jalvomex.photovideos.R;

public class OpacityFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;
    private String tag = OpacityFragment.class.getSimpleName();
    private OnOpacityChangeListener listener = null;
    /**
     * Read once in setupSeekBar; later slider moves don't update it.
     */
    private int opacity;

    private void findViews() {
        seekBar = (SeekBar) findView(R.id.btn_seek_bar);
    }

    private void setupSeekBar() {
        // 255 is the full alpha range. With SeekBar's default minimum of 0, for example, a
        // half-way drag reports about 127.
        seekBar.setMax(255);
        seekBar.setProgress(opacity);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public static interface OnOpacityChangeListener {
        void onOpacityChanged(int opacity);
    }

    /**
     * Takes effect only if called before onSetupViews, because the value is applied to the bar
     * there.
     */
    public OpacityFragment setOpacity(int opacity) {
        this.opacity = opacity;
        return this;
    }

    public OpacityFragment setListener(OnOpacityChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_opacity, container, false);
    }

    @Override
    public void onSetupViews() {
        findViews();
        setupSeekBar();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null && fromUser) listener.onOpacityChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
