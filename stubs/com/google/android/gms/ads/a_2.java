package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener, under the shortened name the code uses:
 * a(int) is "failed to load" with an error code, e() is "loaded". Both do nothing here.
 */
public abstract class a_2 {

    public void a(int errorCode) {
    }

    public void e() {
    }
}
