/*
 * Forwards WebView callbacks to another client chosen at call time. Each of the seven overridden
 * callbacks calls getDelegate afresh and returns the delegate's answer, so a subclass can swap
 * delegates between callbacks. Any callback not overridden here runs WebViewClient's own default
 * behaviour.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that passes each call on to the client getDelegate returns.
 */
public abstract class DelegatingWebViewClient extends WebViewClient {

    /**
     * Called on every forwarded callback and never cached here. A null return makes that callback
     * throw a NullPointerException.
     */
    public abstract WebViewClient getDelegate();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return getDelegate().shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The deprecated String overload is also forwarded, because older WebView versions call it
        // instead of the request-based overload.
        return getDelegate().shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        getDelegate().onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        getDelegate().onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        getDelegate().onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return getDelegate().shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        getDelegate().onReceivedError(view, request, error);
    }
}
