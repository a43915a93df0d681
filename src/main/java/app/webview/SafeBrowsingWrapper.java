/*
 * Wraps a Google Mobile Ads H5AdsRequestHandler, created in the constructor for the given context
 * and forwarding its messages to ThreatCallback.onUrlReport. checkUrl delegates to
 * handleH5AdsRequest, isSafeUrl calls the static shouldInterceptRequest without instance state,
 * and destroy clears the handler's ad objects.
 */
package app.webview;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.ads.h5.H5AdsRequestHandler;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class SafeBrowsingWrapper {
    private final H5AdsRequestHandler client;

    public SafeBrowsingWrapper(@RecentlyNonNull Context context, @RecentlyNonNull ThreatCallback callback) {
        client = new H5AdsRequestHandler(context, callback::onUrlReport);
    }

    public void destroy() {
        client.clearAdObjects();
    }

    public boolean checkUrl(@RecentlyNonNull String url) {
        return client.handleH5AdsRequest(url);
    }

    public boolean isSafeUrl(@RecentlyNonNull String url) {
      return H5AdsRequestHandler.shouldInterceptRequest(url);
    }
}
