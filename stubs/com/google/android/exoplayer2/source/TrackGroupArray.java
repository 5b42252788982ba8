package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer's TrackGroupArray: a type in a listener method the stand-in player
 * never calls.
 */
public class TrackGroupArray {
}
