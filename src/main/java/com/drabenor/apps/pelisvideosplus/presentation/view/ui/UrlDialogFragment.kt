package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import app.databinding.VideoPlayerYoutubeDialogBinding

/**
 * Dialog that shows the page at the given URL in a WebView, with a progress bar until the page has
 * loaded. The URL is a plain field set by showUrlDialog before show(), not kept in arguments.
 */
class UrlDialogFragment : DialogFragment() {

    private var url: String = ""
    private var _binding: VideoPlayerYoutubeDialogBinding? = null
    private val binding get() = _binding!!

    fun setUrl(url: String) {
        this.url = url
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VideoPlayerYoutubeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                _binding?.progressBar?.hide()
            }
        }
        binding.webView.loadUrl(url)
    }

    override fun onDestroyView() {
        binding.webView.destroy()
        _binding = null
        super.onDestroyView()
    }
}
