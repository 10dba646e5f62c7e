/*
 * Stand-in for the Google Mobile Ads SDK (not served; an ad service): it shows no ads and reaches no
 * network, and only lets the app's ad code run. See README.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
