/*
 * Once-a-second check that pauses the song when playback nears the end of the selected range, then
 * posts itself again on delayHandler.
 */
package com.jalvomex.photovideos.activity;

import com.jalvomex.photovideos.R;

class SongProgressTask implements Runnable {
    final SongEditActivity activity;

    SongProgressTask(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != null) {
            try {
                // Stops one second early, e.g. with a 30000 ms maximum any position from 29000 ms
                // pauses, sets endReached and shows the play icon.
                if (activity.mediaPlayer.getCurrentPosition() >= ((Integer) activity.rangeSeekBar.getSelectedMaxValue()).intValue() - 1000) {
                    activity.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    activity.endReached = true;
                    activity.mediaPlayer.pause();
                    activity.playState = activity.STATE_PAUSED;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // Reposted even when no player exists, so the loop keeps running until its callbacks are
        // removed from delayHandler.
        activity.delayHandler.postDelayed(this, 1000);
    }
}
