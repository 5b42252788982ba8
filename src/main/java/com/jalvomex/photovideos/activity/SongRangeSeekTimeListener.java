/*
 * Range-bar handler that pauses playback and sets seekOnStartPending. It shows the time_fail toast
 * when the bar's selected start and end truncate to the same second.
 */
package com.jalvomex.photovideos.activity;

import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.view.RangeSeekBar;

class SongRangeSeekTimeListener implements RangeSeekBar.RangeSeekBarListener {
    final SongEditActivity activity;

    SongRangeSeekTimeListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
        activity.seekOnStartPending = true;
        activity.pausePlayback();
        int leftSeconds = Integer.parseInt(activity.rangeSeekBar.getSelectedMinValue() + "") / 1000;
        // Values are read from activity.rangeSeekBar, not from the callback arguments, e.g. 5000
        // and 5999 ms both give 5 and trigger the toast.
        if ((Integer.parseInt(activity.rangeSeekBar.getSelectedMaxValue() + "") / 1000) - leftSeconds == 0) {
            Toast.makeText(activity, activity.getString(R.string.time_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
