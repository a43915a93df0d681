/*
 * Robolectric tests that launch both player activities against the local content server. setUp
 * starts the server and then syncs its content into the repositories the tests read from, and
 * tearDown stops that same server. Each test builds its activity from an Intent whose extras carry
 * Gson JSON, then polls with waitUntil because the history row and the source sheet only appear
 * later. The sheet's resultListener is called directly with a Result.Success, and the PlayerView's
 * current media item is checked against the expected link on the server.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import app.model.VideoQualityModel
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.google.android.exoplayer2.ui.PlayerView
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.waitUntil
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The players opened with the extras the detail screens send: after the ad each records its watch
 * history row, resolves the picked source through the source sheet, plays the link the sheet
 * hands over and saves the progress on pause.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayersTest {

    /**
     * Kept from setUp so tearDown stops this instance and the tests can build media links on its
     * httpBase.
     */
    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = startStandIns()
        syncContentFromTheServer()
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun afterTheAdItRecordsTheHistoryAndResolvesThePickedSource() {
        // The !! fails the test at once if the synced movie 1001 is missing.
        val movie = runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1001L) }!!
        // Keys the sheet reads through its WebView, which loads nothing here: only the links handed over below answer.
        movie.videoUrl = CryptoUtils.encrypt("YOUR_AES_PASSWORD", "[\"https://zplayer.example/e/1001-720zplayervidurl\", \"https://zplayer.example/e/1001-480zplayervidurl\"]")
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerForMovieActivity::class.java)
            .putExtra("videoSelectedPosi", 1).putExtra("movie", Gson().toJson(movie))
        // setup() takes the activity through create, start, resume and visible before any polling.
        val controller = Robolectric.buildActivity(VideoPlayerForMovieActivity::class.java, intent).setup()
        val activity = controller.get()
        waitUntil { history() != null }
        // 112 minutes times 60,000 ms gives 6,720,000.
        assertEquals(112 * 60_000L, history()!!.runningTime) // 112 min, kept in ms
        assertEquals(0L, history()!!.timeDisplayed)
        // The sheet is added later too; looking it up earlier could find none, and single() would
        // then throw.
        waitUntil { activity.supportFragmentManager.fragments.any { it is VideoSourceSheet } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<VideoSourceSheet>().single()
        assertNotEquals("none", sheet.videoUrlKey)

        // The sheet hands over the links it found; the player prefers the 720p one.
        val hd = "${server.httpBase}media/1001-720.mp4"
        // 480p is listed first, so the assertion below shows the player picks by quality, not by
        // list order.
        sheet.resultListener(Result.Success(listOf(
            VideoQualityModel("${server.httpBase}media/1001-480.mp4", quality = "480p"), VideoQualityModel(hd, quality = "720p"))))
        val player = activity.findViewById<PlayerView>(R.id.exoplayer_view).player!!
        // localConfiguration is nullable on a MediaItem, hence the !!; its uri is the link being
        // played.
        assertEquals(hd, player.currentMediaItem!!.localConfiguration!!.uri.toString())

        controller.pause()
        waitUntil { history()!!.dateDisplayed > 0 } // progress saved on pause
    }

    @Test
    fun seriePlayerPlaysTheFirstChapterAndSavesItsProgress() {
        val repository = RepositoryProvider.getSubscriptionRepository()
        val serie = runBlocking { repository.getSerieById(2001L) }!!
        val chapters = runBlocking { listOf(repository.getChapterByIdChapter("2001-s1-e1")!!, repository.getChapterByIdChapter("2001-s1-e2")!!) }
            .map { it.copy(videoUrl = "https://zplayer.example/e/${it.id}zplayervidurl") }
        // No position extra is sent here; the test expects the first chapter to be recorded and
        // played.
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerForSerieActivity::class.java)
            .putExtra("serie", Gson().toJson(serie)).putExtra("chapters", Gson().toJson(chapters))
        val controller = Robolectric.buildActivity(VideoPlayerForSerieActivity::class.java, intent).setup()
        val activity = controller.get()
        waitUntil { serieHistory() != null }
        assertEquals("2001-s1-e1", serieHistory()!!.chapterId)
        waitUntil { activity.supportFragmentManager.fragments.any { it is VideoSourceSheet } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<VideoSourceSheet>().single()
        val link = "${server.httpBase}media/2001-s1-e1.mp4"
        // One 720p link only, so no choice among qualities is made in this test.
        sheet.resultListener(Result.Success(listOf(VideoQualityModel(link, quality = "720p"))))
        val player = activity.findViewById<PlayerView>(R.id.exoplayer_view).player!!
        assertEquals(link, player.currentMediaItem!!.localConfiguration!!.uri.toString())

        controller.pause()
        waitUntil { serieHistory()!!.dateDisplayed > 0 } // progress saved on pause
    }

    /**
     * Re-read on every call so each waitUntil poll sees the latest row, or null before it is
     * written.
     */
    private fun serieHistory() = runBlocking { RepositoryProvider.getSubscriptionRepository().getSerieUtilityByID(2001L) }

    private fun history() = runBlocking { RepositoryProvider.getFavoriteRepository().getMovie2ById(1001L) }
}
