// Stand-in for Google Mobile Ads H5 (play-services-ads, not served on Maven Central): recognises
// the gmsg:// requests that H5 ad pages send and passes each handled one to the listener; no ads
// are served.
package com.google.android.gms.ads.h5;

import android.content.Context;

public final class H5AdsRequestHandler {
    private static final String H5_ADS_SCHEME = "gmsg://";
    private OnH5AdsEventListener listener;

    public H5AdsRequestHandler(Context context, OnH5AdsEventListener onH5AdsEventListener) {
        listener = onH5AdsEventListener;
    }

    public static boolean shouldInterceptRequest(String url) {
        return url != null && url.startsWith(H5_ADS_SCHEME);
    }

    public boolean handleH5AdsRequest(String url) {
        if (!shouldInterceptRequest(url)) return false;
        if (listener != null) listener.onH5AdsEvent(url);
        return true;
    }

    public void clearAdObjects() {
        listener = null;
    }
}
