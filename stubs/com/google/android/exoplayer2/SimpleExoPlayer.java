/*
 * Plays and decodes nothing, unlike ExoPlayer's SimpleExoPlayer: prepare reads the duration at
 * once on the calling thread, and the position is worked out from the clock and the speed.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer: decodes no video. It reads the
 * file's length, keeps the player's state (ready, playing, position, seek, end) on the clock and
 * reports it to its Player.EventListeners on the main thread. States: 1 idle, 2 buffering,
 * 3 ready, 4 ended.
 */
public class SimpleExoPlayer {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            baseTime = SystemClock.uptimeMillis();
            setState(4);
        }
    };
    private int state = 1;
    private boolean playWhenReady;
    private long duration = TIME_UNSET;
    private long basePosition;
    private long baseTime;
    private float speed = 1f;
    private float volume = 1f;

    /**
     * The context is ignored in this stub.
     */
    SimpleExoPlayer(Context context) {
    }

    /** Reads the length of the source's file, then becomes ready or reports an error. */
    public void prepare(ExtractorMediaSource source) {
        // Unlike ExoPlayer, whose prepare returns at once and loads in the background, this stub
        // reaches ready or idle before prepare returns.
        setState(2);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String value = null;
        Exception error = null;
        try {
            retriever.setDataSource(source.uri.getPath());
            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            error = e;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (value == null) {
            final ExoPlaybackException exception = new ExoPlaybackException(
                    error != null ? error : new IllegalStateException("Unreadable source: " + source.uri));
            state = 1;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Player.EventListener listener : new ArrayList<>(listeners)) {
                        listener.onPlayerError(exception);
                    }
                }
            });
            return;
        }
        duration = Long.parseLong(value);
        basePosition = 0;
        baseTime = SystemClock.uptimeMillis();
        setState(3);
    }

    public void setVolume(float volume) {
        // The volume is only stored; this stub plays no audio, unlike ExoPlayer.
        this.volume = volume;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        rebase();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyState();
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        rebase();
        speed = parameters.speed;
        scheduleEnd();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void seekTo(long positionMs) {
        basePosition = Math.max(0, duration == TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        baseTime = SystemClock.uptimeMillis();
        if (state == 4) {
            state = 3;
            notifyState();
        }
        scheduleEnd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    public long getCurrentPosition() {
        if (!isRunning()) {
            return basePosition;
        }
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - baseTime) * speed);
        return Math.min(position, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = 1;
    }

    private boolean isRunning() {
        return playWhenReady && state == 3;
    }

    private void rebase() {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endTask);
        if (isRunning()) {
            handler.postDelayed(endTask, (long) ((duration - basePosition) / speed));
        }
    }

    private void setState(int newState) {
        state = newState;
        scheduleEnd();
        notifyState();
    }

    private void notifyState() {
        final boolean reportedPlayWhenReady = playWhenReady;
        final int reportedState = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
                }
            }
        });
    }
}
