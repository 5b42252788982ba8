package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Timeline: a type in a listener method the stand-in player never calls.
 */
public class Timeline {
}
