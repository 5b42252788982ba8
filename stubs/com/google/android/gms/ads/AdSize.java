package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad size; LARGE_BANNER is the banner size the app's
 * banners ask for. The stand-in banners load nothing, so it carries no dimensions.
 */
public final class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize();
}
