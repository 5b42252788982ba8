package com.dallavan.core;

/**
 * Stand-in for the house ad library's full-screen ad; the app only declares a field of this type.
 */
public class FullscreenAd {
}
