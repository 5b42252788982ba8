package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray: a type in a listener method the stand-in player
 * never calls.
 */
public class TrackSelectionArray {
}
