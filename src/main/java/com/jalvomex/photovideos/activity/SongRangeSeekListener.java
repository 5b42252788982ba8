/*
 * Range-bar handler that pauses playback and marks a seek to the new start as pending. It warns
 * when both ends fall within the same whole second.
 */
package com.jalvomex.photovideos.activity;

import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.view.RangeSeekBar;

class SongRangeSeekListener implements RangeSeekBar.RangeSeekBarListener {
    final SongEditActivity activity;

    SongRangeSeekListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
        activity.seekOnStartPending = true;
        activity.pausePlayback();
        int leftSeconds = Integer.parseInt(activity.rangeSeekBar.getSelectedMinValue() + "") / 1000;
        // Compares whole seconds read from the bar, e.g. 12100 and 12900 ms both give 12, so the
        // toast shows; 12900 and 13100 give 12 and 13, so no toast.
        if ((Integer.parseInt(activity.rangeSeekBar.getSelectedMaxValue() + "") / 1000) - leftSeconds == 0) {
            Toast.makeText(activity, activity.getString(R.string.time_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
