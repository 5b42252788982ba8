/*
 * Focus handler that changes the song screen's content layout visibility as the watched view gains
 * or loses focus, depending on whether a media player exists.
 */
package com.jalvomex.photovideos.activity;

import android.view.View;

import com.jalvomex.photovideos.util.Logger;

class SongFocusListener implements View.OnFocusChangeListener {
    final SongEditActivity activity;

    SongFocusListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.log("xxx focus " + hasFocus);
        int i = 8;
        // On gaining focus, the layout is hidden only when a player exists; without a player its
        // visibility stays as it was. On losing focus, the value set depends on the player.
        if (hasFocus) {
            if (activity.mediaPlayer != null) {
                activity.contentLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (activity.mediaPlayer != null) {
            i = 0;
        }
        activity.contentLayout.setVisibility(i);
    }
}
