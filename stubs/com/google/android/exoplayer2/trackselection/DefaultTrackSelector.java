package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector: the stand-in player selects no tracks.
 */
public class DefaultTrackSelector {
}
