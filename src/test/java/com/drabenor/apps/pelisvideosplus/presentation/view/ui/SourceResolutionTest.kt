/*
 * Drives the source sheet through showVideoPlayer on a bare AppCompatActivity. Each test feeds
 * hand-made requests, errors and page-finished calls to the sheet's WebView client, while results
 * records every Result the sheet reports and cancelled counts its cancels. A key is a page URL
 * with a marker after it. WebView keys load the page without the marker and resolve from the URLs
 * the page requests, while other keys go through the view model. Loading is always reported first,
 * so waiting for two results means waiting for the outcome.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.model.FailModel
import app.model.Movie
import app.model.VideoQualityModel
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.clearDatabaseTables
import com.drabenor.apps.pelisvideosplus.idleMainLooper
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.waitUntil
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Turning a source key into playable links (the source sheet, through the page's WebView requests
 * or through the view model and the scrapers), the movie link player, the two web players, the
 * trailer sheet and the URL dialog, on the local server's sample host pages.
 */
@RunWith(RobolectricTestRunner::class)
class SourceResolutionTest {

    private lateinit var server: LocalContentServer
    /**
     * The sheet's result callback fills this list in call order: index 0 is Loading and index 1 is
     * the final outcome. JUnit creates a new instance for each test, so neither this list nor
     * cancelled carries over between tests.
     */
    private val results = ArrayList<Result>()
    private var cancelled = 0
    /**
     * Set by openSheet or by a test itself. sheet() reads this activity's fragment manager, so
     * host must be set before sheet() is called.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        // No sync runs here. The one test that needs stored chapters clears the tables and syncs
        // by itself.
        server = startStandIns(emptyTables = false)
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun webViewKeyLoadsThePageAndHandsOverThePlaylistItRequests() {
        val page = "${server.httpBase}pages/zplayer.html"
        val webView = openSheet(page + "zplayervidurl")
        assertEquals(page, shadowOf(webView).lastLoadedUrl) // the marker is left out
        // The script request adds no result. Only the master playlist is taken: its urlset part
        // with p1001sd and p1001hd yields two links, each an index-v1-a1 playlist in its own
        // folder, tagged 480p sd and 720p hd in that order.
        request(webView, "${server.httpBase}pages/zplayer.js")
        request(webView, "https://s8.zplayer.example/hls/,p1001sd,p1001hd,.urlset/master.m3u8?t=1")
        waitUntil { results.size == 2 }
        assertEquals(Result.Loading, results[0])
        assertEquals(Result.Success(listOf(
            VideoQualityModel("https://s8.zplayer.example/hls/p1001sd/index-v1-a1.m3u8", quality = "480p", qualityName = "sd"),
            VideoQualityModel("https://s8.zplayer.example/hls/p1001hd/index-v1-a1.m3u8", quality = "720p", qualityName = "hd"))), results[1])
        // Cancel closes the sheet and runs the caller's retry action (the players finish).
        sheet().requireView().findViewById<View>(R.id.btnCancel).performClick()
        idleMainLooper()
        assertEquals(1, cancelled)
        assertEquals(null, host.supportFragmentManager.findFragmentByTag(VideoSourceSheet::class.java.name))
    }

    @Test
    fun bridgeKeyWhosePageFailsToLoadGivesTheLoadFailureCode() {
        // Errors are handed to the client directly, each with a request whose main-frame flag
        // decides whether it counts.
        val webView = openSheet("${server.httpBase}api/source/f404fembedvidurl")
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        }
        // A broken image of the page is no failure; the page itself failing is.
        shadowOf(webView).webViewClient.onReceivedError(webView, request("${server.httpBase}v/f404.png"), error)
        idleMainLooper()
        // Only Loading is present, so the image's error left the list unchanged.
        assertEquals(1, results.size)
        shadowOf(webView).webViewClient.onReceivedError(webView, request("${server.httpBase}v/f404", mainFrame = true), error)
        waitUntil { results.size == 2 }
        // The main-frame error with ERROR_HOST_LOOKUP becomes Failed carrying FailModel(41).
        assertEquals(Result.Failed(FailModel(41)), results[1])
    }

    @Test
    fun bridgeKeyLoadsTheViewerPageAndTakesTheRedirectorLink() {
        val webView = openSheet("${server.httpBase}api/source/f1001fembedvidurl")
        // Traced: the key api/source/f1001fembedvidurl loads v/f1001, the viewer page for the id
        // between the f and the marker.
        assertEquals("${server.httpBase}v/f1001", shadowOf(webView).lastLoadedUrl)
        val link = "https://fembed.example/redirector?token=t1001"
        request(webView, link)
        waitUntil { results.size == 2 }
        // This is the only expected link in these tests built with isBackupUrl = true.
        assertEquals(Result.Success(listOf(VideoQualityModel(link, quality = "720p", qualityName = "hd", isBackupUrl = true))), results[1])
    }

    @Test
    fun kplayerKeyFollowsTheEmbedFrameAndTakesTheSignedLink() {
        val page = "${server.httpBase}pages/kplayer/1001"
        val webView = openSheet(page + "kplayervidurl")
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        val embed = "${server.httpBase}kplayer/embed?data=k1001"
        request(webView, embed) // the page's player frame is opened in the sheet's WebView
        // The frame load is posted to the main looper, so lastLoadedUrl shows it only after
        // idling.
        idleMainLooper()
        assertEquals(embed, shadowOf(webView).lastLoadedUrl)
        val link = "https://kplayer.example/url?v=k1001&expires=1700000000&src=cdn"
        request(webView, link)
        waitUntil { results.size == 2 }
        assertEquals(Result.Success(listOf(VideoQualityModel(link, quality = "720p", qualityName = "hd"))), results[1])

        // A frame the page requests as the user cancels: its load, posted to the screen, finds the sheet gone.
        sheet().requireView().findViewById<View>(R.id.btnCancel).performClick()
        // Requested after Cancel, so idling runs the posted load against a closed sheet. cancelled
        // staying at 1 shows that the cancel action ran once.
        request(webView, "${server.httpBase}kplayer/embed?data=k1002")
        idleMainLooper()
        assertEquals(1, cancelled)
    }

    @Test
    fun cuevanaKeyOpensThePlayerPageOnceThePageFinishesAndTakesTheStorageLink() {
        val page = "${server.httpBase}pages/cuevana/1001"
        val webView = openSheet(page + "cuevana3vidurl")
        val player = "https://api.cuevana3.io/ir/player.php?h=c1001"
        // The player URL is requested before the page has finished, so it is held back:
        // lastLoadedUrl stays on the page until onPageFinished is called.
        request(webView, player)
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        assertEquals(player, shadowOf(webView).lastLoadedUrl)
        val link = "https://doc-0.googleusercontent.com/download/storage/v1/c1001"
        request(webView, link)
        waitUntil { results.size == 2 }
        assertEquals(Result.Success(listOf(VideoQualityModel(link, quality = "720p", qualityName = "hd"))), results[1])
    }

    @Test
    fun otherKeysGoThroughTheViewModelToTheirScraper() {
        // Streamtape: the page is read as /e/ with the patterns of video-provider-settings.
        openSheet("${server.httpBase}pages/v/streamtape.htmlstreamtapevidurl")
        // No WebView request is played here; the result arrives through the view model alone, so
        // only the wait is needed.
        waitUntil { results.size == 2 }
        assertEquals(Result.Success(listOf(VideoQualityModel(
            "https://127.0.0.1/streamtape/get_video?id=1001&expires=1700000000&token=T1001", quality = "720p", qualityName = "hd"))), results[1])
    }

    @Test
    fun movieLinkResolvesThePageAndPlaysIt() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // start only launches an intent from host. The test takes that intent back and builds the
        // player from it, so the player gets exactly the extras start put in.
        WatchMovieDirectlyActivity.start(host, "${server.httpBase}pages/watch.html")
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(WatchMovieDirectlyActivity::class.java, intent).setup().get()
        val view = activity.findViewById<PlayerView>(R.id.exoplayer_view)
        waitUntil { view.player != null }
        // The player is attached asynchronously, once the page has been resolved. Its first media
        // item's URI is the mp4 that the page leads to.
        assertEquals("https://127.0.0.1/media/watch-1001.mp4", view.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun moviePlayerWebLoadsTheMoviePageFromTheStart() {
        val movie = Movie(id = 1001L, title = "El último faro", videoUrl = "https://127.0.0.1/media/1001.mp4")
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerWebForMovieActivity::class.java)
            .putExtra("movie", Gson().toJson(movie))
        val activity = Robolectric.buildActivity(VideoPlayerWebForMovieActivity::class.java, intent).setup().get()
        assertEquals("El último faro", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // The movie has no stored position, so the URL comes from url_dinamic_2 with the video URL
        // and 0 seconds.
        assertEquals(activity.getString(R.string.url_dinamic_2, movie.videoUrl, 0), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun seriePlayerWebStoresThePositionThePageReports() {
        clearDatabaseTables()
        syncContentFromTheServer()
        // The stored 90_000 ms should appear as 90 in the URL below.
        val chapter = chapter()!!.apply { timeDisplayed = 90_000L }
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerWebForSerieActivity::class.java)
            .putExtra("chapter", Gson().toJson(chapter))
        val activity = Robolectric.buildActivity(VideoPlayerWebForSerieActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // The page starts at the stored position, in seconds.
        assertEquals(activity.getString(R.string.url_dinamic_2, chapter.videoUrl, 90L), shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidFunction") as VideoPlayerWebForSerieActivity.PlaybackPositionBridge
        // The bridge is called off the main thread. The 754.38 s it receives is stored as 754_000
        // ms, with the fraction dropped, and waitUntil covers the asynchronous write.
        Thread { bridge.saveVideoCurrentPosition("754.38") }.apply { start(); join() } // seconds, from the page's script
        waitUntil { chapter()!!.timeDisplayed == 754_000L }
    }

    @Test
    fun trailerSheetLoadsTheTrailerAndItsButtonOpensYoutube() {
        val movie = Movie(id = 1001L, title = "El último faro", trailers = "yt1001", extraData = "{\"movieIDTMDB\": \"999999\"}")
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity::class.java).putExtra("movie", Gson().toJson(movie))
        val activity = Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
        val button = activity.findViewById<View>(R.id.btnPlayPreview)
        // The click is made only once the preview button is visible.
        waitUntil { button.visibility == View.VISIBLE }
        button.performClick()
        idleMainLooper()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<YoutubePreviewSheet>().single()
        val webView = sheet.requireView().findViewById<WebView>(R.id.webView)
        assertEquals(activity.getString(R.string.url_dinamic_6, "yt1001"), shadowOf(webView).lastLoadedUrl)
        // The page reports "loaded" through its bridge, from a thread of its own: its controls are hidden.
        val bridge = shadowOf(webView).getJavascriptInterface("YoutubeProxy") as YoutubePreviewSheet.JsBridge
        Thread { bridge.postEvent("loaded", null) }.apply { start(); join() }
        idleMainLooper()
        // After idling, hideControls(); is the last script the sheet's WebView evaluated.
        assertEquals("hideControls();", shadowOf(webView).lastEvaluatedJavascript)
        sheet.requireView().findViewById<View>(R.id.btnGo).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The go button opens an ACTION_VIEW intent to the watch page for the trailers key yt1001.
        assertEquals("https://www.youtube.com/watch?v=yt1001", started.dataString)
    }

    @Test
    fun urlDialogShowsThePage() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = "${server.httpBase}pages/watch.html"
        showUrlDialog(host, page)
        idleMainLooper()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<UrlDialogFragment>().single()
        // The dialog is added through the fragment manager, so the looper is idled first;
        // otherwise neither the dialog nor its WebView would exist yet.
        assertEquals(page, shadowOf(dialog.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    // Shows the source sheet as the players do and returns its WebView.
    private fun openSheet(key: String): WebView {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The first lambda is the cancel action and the trailing one is the result callback. The
        // sheet is added asynchronously, hence the idle before sheet() looks it up.
        showVideoPlayer(host, key, { cancelled++ }) { results.add(it) }
        idleMainLooper()
        return sheet().requireView().findViewById(R.id.web_view)
    }

    /**
     * single() throws when no sheet or more than one is attached, so every lookup also asserts
     * that exactly one sheet is present.
     */
    private fun sheet() = host.supportFragmentManager.fragments.filterIsInstance<VideoSourceSheet>().single()

    // A request of the page, played to the WebView's client on a thread of its own, as Android does.
    private fun request(webView: WebView, url: String) {
        val client = shadowOf(webView).webViewClient
        // join waits only until the interception call returns. Anything it posts to the main
        // looper still needs idleMainLooper or waitUntil.
        Thread { client.shouldInterceptRequest(webView, request(url)) }.apply { start(); join() }
    }

    /**
     * Only the URL and the main-frame flag vary between requests. The error test relies on the
     * flag to tell a failing page apart from a failing resource of that page.
     */
    private fun request(url: String, mainFrame: Boolean = false): WebResourceRequest {
        return object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
    }

    /**
     * Each call reads the chapter again from the repository, which lets waitUntil see the position
     * the bridge saved.
     */
    private fun chapter() = runBlocking { RepositoryProvider.getSubscriptionRepository().getChapterByIdChapter("2001-s1-e1") }
}
