/*
 * Stand-in for the ad SDK (not rebuilt here): it shows no ads, so Back is left to the caller.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppAd {

    public static void enableAutoInterstitial() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    public static void onBackPressed(Context context) {
    }
}
