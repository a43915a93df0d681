/*
 * Bottom sheet that plays a YouTube preview inside a WebView, with a button that opens the video's
 * watch page. The id arrives through youtubeId, is saved in the instance state and restored in
 * onViewCreated before setupWebView formats the page URL from a string resource with it. The page
 * reports back through the YoutubeProxy JavaScript bridge, and its "loaded" event hides the page
 * controls and the progress bar. onDestroyView stops, blanks and destroys the WebView and drops
 * the binding.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.openUrl
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar

import app.databinding.FragmentPreviewYoutubeBinding

class YoutubePreviewSheet : BottomSheetDialogFragment() {

    private var _binding: FragmentPreviewYoutubeBinding? = null
    private val binding get() = _binding!!

    private lateinit var webView: WebView
    /**
     * This is read when the page URL and the watch link are built, and it is set by
     * YoutubePreviewLauncher or restored from saved state.
     */
    var youtubeId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated only when no binding is held, so a repeated onCreateView reuses it; onDestroyView clears
        // it for the next inflate.
        if (_binding == null) {
            _binding = FragmentPreviewYoutubeBinding.inflate(inflater, container, false)
        }
        webView = binding.webView
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView.stopLoading()
        // After destroy() this WebView must not be used again; onCreateView takes a fresh one from
        // the next binding.
        webView.loadUrl("about:blank")
        webView.destroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id must be restored before setupWebView builds the URL from it.
        savedInstanceState?.getString(KEY_YOUTUBE_ID)?.let { youtubeId = it }
        setupWebView()
        binding.btnGo.setOnClickListener {
            openInYoutube(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_YOUTUBE_ID, youtubeId)
    }

    private fun runJavascript(javascript: String) {
        webView.evaluateJavascript(javascript, null)
    }

    private fun setupWebView() {
        // The bridge is registered before loadUrl, so the page's script can call
        // YoutubeProxy.postEvent once it runs.
        webView.addJavascriptInterface(JsBridge(), "YoutubeProxy")

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webView.webChromeClient = PreviewChromeClient()
        webView.webViewClient = PreviewWebViewClient()

        webView.loadUrl(getString(R.string.url_dinamic_6, youtubeId))

        webView.keepScreenOn = true
    }

    inner class JsBridge {
        @JavascriptInterface
        fun postEvent(eventName: String, message: String?) {
            when (eventName) {
                "loaded" -> activity?.runOnUiThread {
                    if (_binding != null) hideLoadingState()
                }
            }
        }
    }


    private fun openInYoutube(view: View) {
        val url = "https://www.youtube.com/watch?v=$youtubeId"
        view.context.openUrl(url)
    }

    private fun hideLoadingState() {
        runJavascript("hideControls();")
        binding.contentLoadingProgressBar.hideProgressBar()
    }

    internal class PreviewWebViewClient : WebViewClient() {
        // Keeps the preview page from navigating anywhere else.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // This only logs each resource URL; returning the default response leaves loading
            // unchanged.
            Log.d("YouTubePreviewFragment", "Request:${request?.url}")
            return super.shouldInterceptRequest(view, request)
        }
    }

    internal class PreviewChromeClient : WebChromeClient()

    private companion object {
        const val KEY_YOUTUBE_ID = "youtubeId"
    }
}
