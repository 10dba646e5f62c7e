/*
 * Stand-in for the Google Mobile Ads SDK (not served; an ad service): it shows no ads and reaches no
 * network, and only lets the app's ad code run. See README.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
