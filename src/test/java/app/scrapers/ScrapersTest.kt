package app.scrapers

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.model.FailModel
import app.model.VideoQualityModel
import com.drabenor.apps.pelisvideosplus.base.BloggerClient
import com.drabenor.apps.pelisvideosplus.base.CachedBloggerClient
import com.drabenor.apps.pelisvideosplus.data.api.VideoUrlExtractor
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.google.gson.JsonObject
import com.google.firebase.FirebaseApp
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The scrapers and their HTTP plumbing on the made-up host pages that the local server serves
 * (localserver/pages): each page's parsing rule, then what a page without links, an HTTP error and
 * an unknown host give; the retry of a redirected 403 and the cached client's keeping of answers.
 */
@RunWith(RobolectricTestRunner::class)
class ScrapersTest {

    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = LocalContentServer.start()
        server.pointAppHere()
    }

    @After
    fun tearDown() {
        server.stop()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun dataOptionsProviderTakesTheNamedQualitiesOfTheEmbedPage() {
        // The /video/ address is read as /videoembed/; the "mobile" entry is not a quality it names.
        val result = resolve { DataOptionsProvider().loadVideos("${server.httpsBase}pages/ok/video/1001.html", it) }
        assertEquals(Result.Success(listOf(
            VideoQualityModel("https://127.0.0.1/ok/1001-sd.mp4", quality = "480p", qualityName = "sd"),
            VideoQualityModel("https://127.0.0.1/ok/1001-hd.mp4", quality = "720p", qualityName = "hd"),
            VideoQualityModel("https://127.0.0.1/ok/1001-full.mp4", quality = "1080p", qualityName = "full hd"))), result)
    }

    @Test
    fun packedSourcesProviderBuildsTheHdAndSdPlaylistsFromThePackedWords() {
        val result = resolve { PackedSourcesProvider().loadSources("${server.httpBase}pages/zplayer.html", it) }
        assertEquals(Result.Success(listOf(
            VideoQualityModel("https://s8.zplayer.live/hls/h1001xp1001hd/index-v1-a1.m3u8", quality = "720p", qualityName = "hd"),
            VideoQualityModel("https://s8.zplayer.live/hls/h1001xp1001sd/index-v1-a1.m3u8", quality = "480p", qualityName = "sd"))), result)
    }

    @Test
    fun aPageWithoutLinksOrAnHttpErrorGivesTheNonePlaceholder() {
        val none = Result.Success(listOf(VideoQualityModel("none", quality = "480p", qualityName = "sd")))
        assertEquals(none, resolve { PackedSourcesProvider().loadSources("${server.httpBase}pages/no-links.html", it) })
        assertEquals(none, resolve { DataOptionsProvider().loadVideos("${server.httpsBase}status/404", it) })
        // VideoUrlExtractor reads the page on an IO coroutine: a 404 must not end it without a result.
        assertEquals(none, resolve { VideoUrlExtractor().getVideoURL("${server.httpBase}status/404", it) })
    }

    @Test
    fun anUnknownHostFailsWithTheNoConnectionCode() {
        val result = resolve { AlternateSourceProvider().loadVideo("http://streamtape.invalid/v/1001", app.model.VideoProviderSettings(), it) }
        assertEquals(Result.Failed(FailModel(40)), result)
    }

    @Test
    fun aRedirectedForbiddenPageIsRequestedAgainUpToFourTimes() {
        // Redirected to a page that refuses three times: the fourth request gets it.
        assertEquals("Allowed after 3", fetch("moved/3/a"))
        assertEquals(4, server.hits("/forbidden/3/a"))
        // One that refuses five times: the first request and four more, then the 403 stands.
        assertTrue(fetch("moved/5/b").startsWith("HTTP 403"))
        assertEquals(5, server.hits("/forbidden/5/b"))
    }

    @Test
    fun whileConnectedTheCachedClientKeepsTheTmdbAnswers() {
        RuntimeEnvironment.getApplication().putBoolean("isNetworkConnected", true)
        repeat(2) {
            var cast: JsonObject? = null
            CachedBloggerClient().getCast(900001).subscribe { cast = it } // a new client a call, as MovieRepository does
            waitFor { cast != null }
            assertEquals(4, cast!!["cast"].asJsonArray.size())
        }
        assertEquals(1, server.hits("/tmdb/3/movie/900001/credits"))
    }

    private fun fetch(path: String): String {
        var body: String? = null
        BloggerClient().fetchPageSource("${server.httpBase}$path").subscribe { body = it }
        waitFor { body != null }
        return body!!
    }

    private fun resolve(load: (MutableLiveData<Result>) -> Unit): Result {
        val state = MutableLiveData<Result>()
        load(state)
        waitFor { state.value != null }
        return state.value!!
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached in 10 s")
    }
}
