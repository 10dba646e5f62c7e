/*
 * Declares a single hook for playing a rewarded video.
 */
package com.quarania.Activity;

public interface RewardedVideoAdInterface {
    void showRewardedVideo();
}
