/*
 * Stand-in for the Google Mobile Ads SDK (not served; an ad service): it shows no ads and reaches no
 * network, and only lets the app's ad code run. See README.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
