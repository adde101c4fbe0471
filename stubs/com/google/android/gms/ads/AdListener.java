// Stand-in for the ad SDK's ad listener (the ad service is not rebuilt).
package com.google.android.gms.ads;

/**
 * onAdLoaded is abstract here, unlike the SDK, where every callback has an empty default body.
 */
public abstract class AdListener {

    /** Called on the main looper when an ad has loaded. */
    public abstract void onAdLoaded();
}
