/*
 * Stand-in for the ad SDK (not rebuilt here): it shows no ads.
 */
package com.startapp.android.publish.adsCommon;

public final class AutoInterstitialPreferences {

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activities) {
        return this;
    }
}
