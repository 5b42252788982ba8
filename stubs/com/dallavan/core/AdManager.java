package com.dallavan.core;

/**
 * Stand-in for the house ad library's ad manager; the app only declares a field of this type.
 */
public class AdManager {
}
