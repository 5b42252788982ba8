package com.google.android.exoplayer2.h;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter (shrunk name h.u): the stand-in player
 * measures nothing.
 */
public class u {
}
