// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central): banner events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
