// Stand-in for Google Mobile Ads H5 (play-services-ads, not served on Maven Central): a
// WebViewClient that hands page loads to the app's delegate client.
package com.google.android.gms.ads.h5;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Relays only URL overrides and page start and finish to the delegate and ignores the web view,
 * whereas the real client relays other WebViewClient callbacks too.
 */
public final class H5AdsWebViewClient extends WebViewClient {
    private final H5AdsRequestHandler requestHandler;
    private WebViewClient delegate;

    public H5AdsWebViewClient(Context context, WebView webView) {
        requestHandler = new H5AdsRequestHandler(context, event -> { });
    }

    public void clearAdObjects() {
        requestHandler.clearAdObjects();
    }

    public WebViewClient getDelegateWebViewClient() {
        return delegate;
    }

    public void setDelegateWebViewClient(WebViewClient webViewClient) {
        delegate = webViewClient;
    }

    protected WebViewClient getDelegate() {
        return delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (requestHandler.handleH5AdsRequest(request.getUrl().toString())) return true;
        return delegate != null && delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) delegate.onPageFinished(view, url);
    }
}
