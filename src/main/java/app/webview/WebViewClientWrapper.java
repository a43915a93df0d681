/*
 * Adapts the Google Mobile Ads H5AdsWebViewClient to DelegatingWebViewClient: getDelegate returns
 * the H5 client, which is created for the given WebView. An app's own WebViewClient is stored
 * inside that H5 client through setWebViewClient and read back with getWebViewClient, which may
 * return null. destroy clears the client's ad objects.
 */
package app.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.ads.h5.H5AdsWebViewClient;

import androidx.annotation.Nullable;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class WebViewClientWrapper extends DelegatingWebViewClient {
    private final H5AdsWebViewClient client;

    public WebViewClientWrapper(@RecentlyNonNull Context context, @RecentlyNonNull WebView webViewInST) {
        client = new H5AdsWebViewClient(context, webViewInST);
    }

    public void destroy() {
        client.clearAdObjects();
    }

    @RecentlyNullable
    public WebViewClient getWebViewClient() {
        return client.getDelegateWebViewClient();
    }

    public void setWebViewClient(@Nullable WebViewClient webViewClient) {
        client.setDelegateWebViewClient(webViewClient);
    }

    @Override
    @RecentlyNonNull
    public WebViewClient getDelegate() {
        return client;
    }
}
