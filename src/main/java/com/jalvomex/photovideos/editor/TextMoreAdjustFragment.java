/*
 * Panel that edits text size, padding and alignment, passing each change to a TextAdjustListener.
 * newInstance stores a starting size, and onViewCreated sets up a size bar from 12 to 50 and a
 * padding bar from 0 to 80, then moves the size bar to that stored size. Bar events reach the
 * listener only when the user moves a bar, so setSize and setPadding can mirror outside state
 * without echoing it back. The three alignment buttons call the matching listener method, and each
 * call is skipped while no listener is set.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.me.hoavt.photo.pip.util.TextSizeUtils;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.Logger;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextMoreAdjustFragment extends ToolFragment implements DiscreteSeekBar.OnProgressChangeListener, View.OnClickListener {

    private DiscreteSeekBar paddingSeekBar;
    private DiscreteSeekBar sizeSeekBar;

    private static final String TAG2 = "ca";

    private TextAdjustListener listener;

    private int initialSize;

    public interface TextAdjustListener {

        void onPaddingChanged(int padding);

        void onSizeChanged(int px);

        void onLeftAlignment();

        void onCenterAlignment();

        void onRightAlignment();

    }

    public static TextMoreAdjustFragment newInstance(int size) {
        TextMoreAdjustFragment textMoreAdjustFragment = new TextMoreAdjustFragment();
        textMoreAdjustFragment.initialSize = size;
        return textMoreAdjustFragment;
    }

    /**
     * Usable only after onViewCreated, since paddingSeekBar is null until then; this programmatic
     * change is not forwarded to the listener.
     */
    public void setPadding(int padding) {
        paddingSeekBar.setProgress(padding);

        Logger.log("1234", "line3 =  ");
    }

    public void setSize(int px) {

        sizeSeekBar.setProgress(px);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public TextMoreAdjustFragment setListener(TextAdjustListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_center_alignment: {
                if (listener != null) {
                    listener.onCenterAlignment();
                }
                break;
            }
            case R.id.ic_left_alignment: {
                if (listener != null) {
                    listener.onLeftAlignment();
                }
                break;
            }
            case R.id.ic_right_alignment: {
                if (listener != null) {
                    listener.onRightAlignment();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_more_adjust,
                container, false);
        return view;
    }

    /**
     * The fromUser check keeps setSize, setPadding and the setup in onViewCreated from calling the
     * listener.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_padding_text: {
                if (listener != null && fromUser) {
                    listener.onPaddingChanged(value);
                }
                break;
            }
            case R.id.sb_size_text: {
                if (listener != null && fromUser) {
                    listener.onSizeChanged(value);
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sizeSeekBar = (DiscreteSeekBar) getView().findViewById(R.id.sb_size_text);
        sizeSeekBar.setMin(12);
        sizeSeekBar.setMax(50);
        // This starting value comes from TextSizeUtils for the activity set in
        // ToolFragment.onAttach, and initialSize replaces it at the end of this method.
        sizeSeekBar.setProgress(TextSizeUtils.getTextSize(activity));
        sizeSeekBar.setOnProgressChangeListener(this);

        paddingSeekBar = (DiscreteSeekBar) getView().findViewById(R.id.sb_padding_text);
        paddingSeekBar.setMin(0);
        paddingSeekBar.setMax(80);
        paddingSeekBar.setProgress(0);
        paddingSeekBar.setOnProgressChangeListener(this);

        view.findViewById(R.id.ic_left_alignment).setOnClickListener(this);
        view.findViewById(R.id.ic_center_alignment).setOnClickListener(this);
        view.findViewById(R.id.ic_right_alignment).setOnClickListener(this);

        view.findViewById(R.id.view_seekBar_size).setOnClickListener(new NoOpClickListener(this));

        // This runs after the progress listener is attached, but fromUser is false, so the
        // listener is not told; for example, newInstance(30) leaves the bar at 30.
        setSize(initialSize);
    }
}
