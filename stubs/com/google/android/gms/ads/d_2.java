package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad size, under the shortened name the code uses; c is
 * the banner size the app's banners ask for. The stand-in banners load nothing, so it carries no
 * dimensions.
 */
public final class d_2 {
    public static final d_2 c = new d_2();
}
