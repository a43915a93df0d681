/*
 * Checks that DelegatingWebViewClient and WebViewClientWrapper pass WebViewClient callbacks on. A
 * recording client logs a tag into calls for each callback it receives, and each test compares
 * that log with the calls it made. JUnit makes a new test instance for each test, so calls starts
 * empty every time.
 */
package app.webview

import android.app.Application
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewWrapperTest {
    private val calls = mutableListOf<String>()
    private val recorder = object : WebViewClient() {
        // ArrayList.add returns true, so both overrides answer true, and the test can see that the
        // result comes back through the delegate.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = calls.add("request")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = calls.add("url $url")
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) { calls += "started $url" }
        override fun onPageFinished(view: WebView?, url: String?) { calls += "finished $url" }
        override fun onLoadResource(view: WebView?, url: String?) { calls += "resource $url" }
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            calls += "intercept"; return null
        }
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) { calls += "error" }
    }

    /** Each call reaches the same-named method of the delegate, with its arguments and result. */
    @Test
    fun delegatingClientPassesEachCallToItsDelegate() {
        val client = object : DelegatingWebViewClient() { override fun getDelegate() = recorder }
        // The null is cast so that Kotlin picks the WebResourceRequest overload rather than the
        // String one.
        assertTrue(client.shouldOverrideUrlLoading(null, null as WebResourceRequest?))
        assertTrue(client.shouldOverrideUrlLoading(null, "a"))
        client.onPageStarted(null, "b", null)
        client.onPageFinished(null, "c")
        client.onLoadResource(null, "d")
        client.shouldInterceptRequest(null, null as WebResourceRequest?)
        // Three arguments select the request-based onReceivedError rather than the four-argument
        // form.
        client.onReceivedError(null, null, null)
        assertEquals(listOf("request", "url a", "started b", "finished c", "resource d", "intercept", "error"), calls)
    }

    /** WebViewClientWrapper hands page loads to the client set on it. */
    @Test
    fun wrapperPassesCallsToTheClientSetOnIt() {
        val context = RuntimeEnvironment.getApplication()
        val wrapper = WebViewClientWrapper(context, WebView(context))
        wrapper.setWebViewClient(recorder)
        wrapper.onPageFinished(null, "c")
        // A single entry shows that building the wrapper and setting the client passed nothing
        // else to it.
        assertEquals(listOf("finished c"), calls)
    }
}
