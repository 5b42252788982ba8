package com.jalvomex.photovideos.custom.player;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for the GPU video renderer view: a plain view that holds the player, the scale type
 * and the layout listener, and draws nothing.
 */
public class GPUPlayerView extends View {
    private SimpleExoPlayer player;
    private LayoutModeListener listener;
    private PlayerScaleType playerScaleType = PlayerScaleType.RESIZE_FIT_WIDTH;

    public GPUPlayerView(Context context) {
        super(context);
    }

    public GPUPlayerView setPlayer(SimpleExoPlayer player) {
        this.player = player;
        return this;
    }

    public void setListener(LayoutModeListener listener) {
        this.listener = listener;
    }

    public void setPlayerScaleType(PlayerScaleType playerScaleType) {
        this.playerScaleType = playerScaleType;
    }

    public void onResume() {
    }

    public interface LayoutModeListener {
        boolean onLayoutModeChanged(boolean fitHeight);
    }
}
