/*
 * Plays a chapter's video in a WebView page and saves how far the viewer got. The chapter arrives
 * as JSON in the intent, and its stored position is passed into the loaded URL. Running
 * getVideoCurrentPosition in the page, on pause and on back, asks it to report the position
 * through a JavaScript bridge. The bridge writes that position into the chapter and saves it
 * through the subscription repository. The title and back-button overlays hide after a delay, and
 * each tap on clickView shows them again and restarts the timer.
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
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider

import app.model.Chapter

import app.databinding.VideoPlayerWebviewBinding

class VideoPlayerWebForSerieActivity : BaseActivity() {

    private lateinit var binding: VideoPlayerWebviewBinding

    /**
     * Parsed lazily on first access, which is in initViews. A missing extra falls back to "{}",
     * giving a Chapter built from an empty JSON object.
     */
    private val chapter: Chapter by lazy {
        val jString = intent.getStringExtra("chapter")
        val gson = Gson()
        gson.fromJson(jString ?: "{}", Chapter::class.java)
    }

    private fun hideOverlays() {
        binding.titleView.visibility = View.INVISIBLE
        binding.backButton.visibility = View.INVISIBLE
    }

    /**
     * 10000 ms, so the overlays hide ten seconds after the page load or after the last tap.
     */
    private val controlsHideDelay = 10000L
    /**
     * One shared Runnable instance, so removeCallbacks in showOverlays can cancel the exact hide
     * that is still pending.
     */
    private val hideControlsTask = Runnable { hideOverlays() }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        initProgressBar()
        binding.titleView.text = chapter.title
        binding.clickView.setOnClickListener {
            showOverlays(it)
        }
        setupWebView()
    }

    private fun showOverlays(view: View) {
        binding.titleView.visibility = View.VISIBLE
        binding.backButton.visibility = View.VISIBLE
        // Cancel first, then post, to restart the countdown; otherwise an earlier post could hide
        // the overlays soon after a new tap.
        binding.webView.removeCallbacks(hideControlsTask)
        binding.webView.postDelayed(hideControlsTask, controlsHideDelay)
    }

    private fun setupWebView() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.d("VideoPlayerWebView", "onProgressChanged:$newProgress")
                super.onProgressChanged(view, newProgress)
            }

            override fun onShowCustomView(
                paramView: View,
                paramCustomViewCallback: CustomViewCallback,
            ) {
                Log.d("VideoPlayerWebView", "onShowCustomView")
            }

            // The app icon serves as the poster the page's video element shows before it has a
            // frame.
            override fun getDefaultVideoPoster(): Bitmap? {
                return BitmapFactory.decodeResource(resources, R.drawable.ic_app)
            }

            override fun onHideCustomView() {
                Log.d("VideoPlayerWebView", "onHideCustomView")
            }
        }
        // Page scripts reach the bridge as AndroidFunction and report the position by calling
        // saveVideoCurrentPosition on it.
        binding.webView.addJavascriptInterface(PlaybackPositionBridge(), "AndroidFunction")
        binding.webView.webViewClient = VideoWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.loadWithOverviewMode = true
        doNothing()

        // The stored timeDisplayed (milliseconds) is passed into the URL in seconds together with
        // the video address.
        binding.webView.loadUrl(
            getString(R.string.url_dinamic_2, chapter.videoUrl, chapter.timeDisplayed / 1000)
        )
        // Schedules the first hide from load, so the overlays vanish even if the user never taps.
        binding.webView.postDelayed(hideControlsTask, controlsHideDelay)
    }

    inner class PlaybackPositionBridge {
        /**
         * WebView calls JavascriptInterface methods on a background thread, not the UI thread.
         */
        @JavascriptInterface
        fun saveVideoCurrentPosition(playbackPosition: String) {
            // The player may report fractional seconds; only the integer part is kept, stored in
            // milliseconds as the other players read it
            chapter.timeDisplayed =
                if (playbackPosition.contains(".")) {
                    // For example, "125.7" splits to "125" and is stored as 125000; "90" becomes
                    // 90000. Text that is not numeric makes toLong throw NumberFormatException.
                    playbackPosition.split(".")[0].toLong() * 1000
                } else {
                    playbackPosition.toLong() * 1000
                }
            // Saves the whole chapter, including its new position, every time the page reports.
            RepositoryProvider.getSubscriptionRepository()
                .updateChapter(chapter)
        }
    }

    inner class VideoWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hides the progress bar started by initProgressBar once the page has loaded.
            hideProgress()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            if (error != null) {
                when (error.errorCode) {
                    // Only timeout and connection failures show a toast; other errors are ignored.
                    WebViewClient.ERROR_TIMEOUT,
                    WebViewClient.ERROR_CONNECT,
                    -> Toast.makeText(applicationContext, R.string.message_error_1, Toast.LENGTH_LONG).show()
                    else -> {}
                }
            }
        }
    }

    fun onBack(view: View) {
        // The page reports its position asynchronously through the bridge, not as a result of this
        // call.
        binding.webView.loadUrl("javascript:getVideoCurrentPosition()")
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as this window is showing.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        
        window.setFormat(PixelFormat.TRANSLUCENT)

        // binding must be set before initViews, because every view access goes through it.
        binding = VideoPlayerWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun onPause() {
        super.onPause()

        // Asks for the position before pausing the WebView, so the page still gets the request.
        binding.webView.loadUrl("javascript:getVideoCurrentPosition()")
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // Hides the system bars again each time focus returns, for example after a dialog
            // closes.
            hideSystemBars()
            Log.d("VideoPlayerWebView", "hideSystemUi")
        } else {
            Log.d("VideoPlayerWebView", "showSystemUi")
        }
    }

}
