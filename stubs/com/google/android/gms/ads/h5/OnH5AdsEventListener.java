// Stand-in for Google Mobile Ads H5 (play-services-ads, not served on Maven Central).
package com.google.android.gms.ads.h5;

public interface OnH5AdsEventListener {
    void onH5AdsEvent(String event);
}
