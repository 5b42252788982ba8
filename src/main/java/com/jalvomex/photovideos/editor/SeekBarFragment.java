/*
 * Opacity panel built on DiscreteSeekBar. onViewCreated binds a labelled bar that runs from 20 to
 * 255 and starts at 255. It wires in OpacityProgressListener, which forwards user moves to the
 * listener field. The value field starts at -1 and is changed only by setValue and read by
 * getValue; it is kept apart from the bar position.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvomex.photovideos.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SeekBarFragment extends ToolFragment
{
	public static final int MODE_ALTERNATE = 1;
	public static final int MODE_DEFAULT = 0;
	/**
	 * Package-private so OpacityProgressListener can read it on each change; it is set through
	 * setListener.
	 */
	OnValueChangeListener listener;

	private DiscreteSeekBar seekBar;
	private String tag;

	public SeekBarFragment()
	{
        tag = SeekBarFragment.class.getSimpleName();
		value = -1;
	}

    private int value;

	private void bindViews(View view)
	{
		((TextView)view.findViewById(R.id.tv_label)).setText(getString(R.string.opacity));
		seekBar = (DiscreteSeekBar)view.findViewById(R.id.seekbar);
		seekBar.setMax(255);
        // The bar cannot go below 20, so reported values stay within 20 to 255.
        seekBar.setMin(20);
		seekBar.setProgress(255);
		seekBar.setOnProgressChangeListener(new OpacityProgressListener(this));
        view.setOnClickListener(new SeekBarClickListener(this));
	}

	public int getValue()
	{
		return value;
	}

	public SeekBarFragment setListener(OnValueChangeListener onValueChangeListener)
	{
		listener = onValueChangeListener;
		return this;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle)
	{
		super.defaultType = 8;
		return layoutinflater.inflate(R.layout.my_seekbar, viewgroup, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		bindViews(view);
	}

	/**
	 * Only valid after onViewCreated, because seekBar is assigned in bindViews.
	 */
	public void setProgress(int i)
	{
		seekBar.setProgress(i);
	}

	public void setValue(int i)
	{
		value = i;
	}

	public static interface OnValueChangeListener
	{

		public abstract void onValueChanged(int i);
	}

}
