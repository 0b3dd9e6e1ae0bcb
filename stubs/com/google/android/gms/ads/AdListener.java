/*
 * Stand-in for the Google Mobile Ads listener: callbacks that do nothing unless overridden.
 */
package com.google.android.gms.ads;

public class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
