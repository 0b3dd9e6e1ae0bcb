/*
 * Stand-in for the Google Mobile Ads reward: only a parameter type here.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
