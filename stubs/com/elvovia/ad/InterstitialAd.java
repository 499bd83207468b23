// Stand-in for the ad network's interstitial (com.elvovia.ad), written from this game's callers:
// it shows nothing and logs that an interstitial was asked for.
package com.elvovia.ad;

import android.app.Activity;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private InterstitialAd() {
    }

    public static void show(Activity activity) {
        Log.i(TAG, "interstitial requested by " + activity.getClass().getSimpleName());
    }
}
