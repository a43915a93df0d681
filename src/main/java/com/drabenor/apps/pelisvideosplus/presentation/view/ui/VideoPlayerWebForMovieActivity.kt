/*
 * Plays a movie inside a WebView. The movie arrives as JSON in the "movie" extra, and its videoUrl
 * is formatted into a URL from a string resource, which loads with JavaScript and DOM storage
 * enabled. The page reports back through the "AndroidFunction" bridge, whose load-start and
 * can-play calls show and hide progress, alongside onPageFinished. A single shared Runnable hides
 * the title and back button 18 s after load or after the last tap. On pause and on back, the
 * page's getVideoCurrentPosition script is invoked before the activity continues.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.utilities.doNothing
import com.drabenor.apps.pelisvideosplus.utilities.hideSystemBars
import app.model.Movie
import app.databinding.VideoPlayerWebviewBinding

class VideoPlayerWebForMovieActivity : BaseActivity() {

    private lateinit var binding: VideoPlayerWebviewBinding
    /**
     * A missing extra becomes "{}", so Gson builds a Movie with default fields instead of failing
     * to parse.
     */
    private val movie by lazy {
        Gson().fromJson(intent.getStringExtra("movie") ?: "{}", Movie::class.java)
    }
    private var isPlaybackStarted = false
    /**
     * One shared Runnable instance, so removeCallbacks can find and cancel a pending hide; a fresh
     * lambda on each call would never match.
     */
    private val hideOverlayTask = Runnable {
        hideVideoViews()
    }

    /**
     * INVISIBLE keeps the views' layout space, so showing them again does not shift the layout.
     */
    private fun hideVideoViews() {
        binding.titleView.visibility = View.INVISIBLE
        binding.backButton.visibility = View.INVISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpViews() {
        initProgressBar()
        binding.titleView.text = movie.title
        binding.clickView.setOnClickListener(::showVideoViews)
        setUpWebView()
    }

    private fun showVideoViews(view: View) {
        binding.titleView.visibility = View.VISIBLE
        binding.backButton.visibility = View.VISIBLE
        // Example: a tap at 10 s cancels the pending hide and reschedules it for 28 s.
        binding.webView.removeCallbacks(hideOverlayTask)
        binding.webView.postDelayed(hideOverlayTask, 18000)
    }

    private fun setUpWebView() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.d("VideoPlayerWebView", "onProgressChanged:$newProgress")
                super.onProgressChanged(view, newProgress)

            }

            // The app icon becomes the poster the WebView shows for a video element that has none
            // of its own.
            override fun getDefaultVideoPoster(): Bitmap? {
                val poster = BitmapFactory.decodeResource(resources, R.drawable.ic_app)
                return poster
            }

            override fun onHideCustomView() {
                Log.d("VideoPlayerWebView", "onHideCustomView")
            }

            // Fullscreen requests from the page are only logged; the provided view is not attached
            // anywhere.
            override fun onShowCustomView(
                paramView: View,
                paramCustomViewCallback: CustomViewCallback
            ) {
                Log.d("VideoPlayerWebView", "onShowCustomView")
            }
        }
        // Registered before loadUrl because an interface only becomes visible to pages loaded
        // after it is added.
        binding.webView.addJavascriptInterface(VideoPlayerJsInterface(), "AndroidFunction")
        // Refers to the property declared below, which is initialised at construction, well before
        // onCreate calls this method.
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.loadWithOverviewMode = true
        doNothing()
        // The movie's videoUrl and 0 fill the resource's two format arguments.
        binding.webView.loadUrl(getString(R.string.url_dinamic_2, movie.videoUrl, 0))
        // Schedules the first hide of the overlay, counted from the moment loading starts.
        binding.webView.postDelayed(hideOverlayTask, 18000)
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideProgress()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // onReceivedError also fires for failed subresources, so a failed connection or
            // timeout on any one of them shows the toast; other error codes are ignored.
            if (error != null) {
                when(error.errorCode){
                    ERROR_CONNECT,
                    ERROR_TIMEOUT
                    -> {
                        Toast.makeText(
                            applicationContext,
                            R.string.message_error_1,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

    }

    /**
     * Bridge methods are called from JavaScript on a WebView background thread, not on the main
     * thread.
     */
    inner class VideoPlayerJsInterface {
        @JavascriptInterface
        fun saveVideoCurrentPosition(playbackPosition: String) {

        }

        @JavascriptInterface
        fun showVideoControls(control: Boolean) {
        }

        @JavascriptInterface
        fun hideVideoControls(control: Boolean) {
        }

        @JavascriptInterface
        fun onCanPlayVideoPlayer() {
            hideProgress()
        }

        @JavascriptInterface
        fun onLoadStartVideoPlayer() {
            showProgress()
        }
    }

    fun onBack(view: View) {
        // The javascript: URL runs asynchronously, and back navigation proceeds without waiting
        // for its result.
        binding.webView.loadUrl("javascript:getVideoCurrentPosition()")
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for the whole time this window is shown.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window?.setFormat(PixelFormat.TRANSLUCENT)
        binding = VideoPlayerWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpViews()
    }

    override fun onPause() {
        super.onPause()
        // The position script is requested before WebView.onPause so it is issued while the page
        // is still active.
        binding.webView.loadUrl("javascript:getVideoCurrentPosition()")
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System bars are hidden again on every focus gain, for example after returning from
        // another window.
        if (hasFocus) {
            hideSystemBars()
            Log.d("VideoPlayerWebView", "hideSystemUi")
        } else {
            Log.d("VideoPlayerWebView", "showSystemUi")
        }
    }

}
