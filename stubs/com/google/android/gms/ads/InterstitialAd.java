// Stand-in for the ad SDK's interstitial ad (the ad service is not rebuilt): loading completes on
// the main looper, and showing a loaded ad only counts it in shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** How many times an ad was shown. */
    public int shows;

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Loads an ad; on the main looper it is ready and the listener hears onAdLoaded(). */
    public void loadAd(AdRequest request) {
        // Loading always succeeds and needs no ad unit ID, unlike the SDK, which requires one and
        // can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad once; without one nothing shows. */
    public void show() {
        if (loaded) {
            loaded = false;
            shows++;
        }
    }
}
