// Stand-in for the ads SDK's interstitial, which can't be had here: it counts as loaded once an
// ad request was handed to it, and show() only logs that an ad would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Needs no ad unit ID here, unlike the SDK, which throws when none was set before loadAd.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "would show interstitial " + adUnitId);
    }
}
