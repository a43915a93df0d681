package com.drabenor.apps.pelisvideosplus.data

import app.model.AppPreferences
import app.model.ComingSoon
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.clearDatabaseTables
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.firstOf
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.ContentsViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.LatestMoviesViewModel
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.getStringOrDefault
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.valueOf
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The repositories' feed jobs as the set-up, what's-new and coming-soon screens start them (new
 * contents of a database version, the repair feeds, the trailer feed, the content load that
 * preferences-server picks), and how they answer when the feeds answer an error or nothing.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    private lateinit var server: LocalContentServer
    private val app get() = PelisVideosPlusApp.app
    private val db get() = MoviesDatabase.getDatabase(app)

    @Before
    fun setUp() {
        server = startStandIns()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun clearFirebaseApp() = FirebaseApp.clearInstancesForTest()
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun newContentsListOnlyMoviesNotStoredBeforeAndACurrentVersionSkipsTheFeeds() {
        val repository = RepositoryProvider.favoriteRepository
        assertEquals(true, valueOf(repository.fetchVersionRepair(app))) // the bundled file: 1001, 1003, 2001
        assertEquals(true, valueOf(repository.isDatabaseVersionCurrent("2026121601")))
        // The feeds hold 1001, 1003 and 1005; only 1005 is new to the what's-new sheet.
        assertEquals(listOf(1005L), ContentsViewModel(app).apply { loadNewContents() }.newContents.value!!.map { it.id })

        System.setProperty("feeds.base.url", "${server.httpsBase}missing/")
        assertEquals(true, repository.isDatabaseVersionCurrent("2026121601").value)
    }

    @Test
    fun comingSoonIsDownloadedOncePerVersionNewestFirst() {
        app.putObject(AppPreferences(versionDatabaseComingSoon = "2026121601"))
        val first = latestMovies()
        assertEquals(listOf(4003L, 4002L, 4001L), comingSoonIds(first))
        assertEquals("2026121601", app.getStringOrDefault("versionDatabaseComingSoon", ""))

        // Same version: the stored list, with the feed gone.
        System.setProperty("feed.base.url", "${server.httpsBase}missing/")
        assertEquals(listOf(4003L, 4002L, 4001L), comingSoonIds(latestMovies()))
    }

    @Test
    fun preferencesServerPicksHowTheWholeContentIsLoaded() {
        val preferencesServer = getDatabaseReference().child("preferences-server")
        // 3: the contents file that urlFC names.
        preferencesServer.child("fullCDS").setValue(3)
        preferencesServer.child("urlFC").setValue("${server.httpBase}file/contents.json")
        assertEquals(true, firstOf(RepositoryProvider.favoriteRepository.getContent()))
        assertEquals("Amor en la hacienda", runBlocking { db.getSerieDao().getById(2004) }?.title)
        // 2: the contents file bundled with the app.
        clearDatabaseTables()
        preferencesServer.child("fullCDS").setValue(2)
        assertEquals(true, firstOf(RepositoryProvider.favoriteRepository.getContent()))
        assertEquals("Risas en la oficina", runBlocking { db.getMovieDao().getMovieById(1003) }?.title)
        // A contents file that isn't there, a blog the API doesn't know, a mode that doesn't exist.
        preferencesServer.child("fullCDS").setValue(3)
        preferencesServer.child("urlFC").setValue("${server.httpBase}file/missing.json")
        assertEquals(false, firstOf(RepositoryProvider.favoriteRepository.getContent()))
        preferencesServer.child("fullCDS").setValue(1)
        preferencesServer.child("id").setValue("4100000000000000999")
        assertEquals(false, firstOf(RepositoryProvider.favoriteRepository.getContent()))
        preferencesServer.child("fullCDS").setValue(0)
        assertEquals(false, firstOf(RepositoryProvider.favoriteRepository.getContent()))
    }

    @Test
    fun repairAndTrailerFeedsAnsweringAnErrorFailWithoutStoringTheirResults() {
        for (property in listOf("blog.base.url", "feed.base.url")) {
            System.setProperty(property, "${server.httpsBase}missing/")
        }
        app.putObject(AppPreferences(versionDatabaseComingSoon = "2026121601"))

        assertEquals(false, valueOf(RepositoryProvider.historyRepository.repairContent()))
        // Nothing repaired is stored, so the what's-new sheet has nothing to show.
        assertEquals(Result.Idle, ContentsViewModel(app).apply { loadRepairedContents() }.getRepairedState().value)
        assertEquals(Result.Idle, latestMovies())
        assertEquals("0000", app.getStringOrDefault("versionDatabaseComingSoon", "0000"))
    }

    @Test
    fun emptyFeedsStoreNothingAndListNothing() {
        // Under this base every feed URL asks for a label no post has.
        for (property in listOf("feeds.base.url", "blog.base.url", "feed.base.url")) {
            System.setProperty(property, "${server.httpsBase}feeds/posts/default/-/none/")
        }
        app.putObject(AppPreferences(versionDatabaseComingSoon = "2026121601"))

        assertEquals(true, valueOf(RepositoryProvider.favoriteRepository.isDatabaseVersionCurrent("2026121601")))
        assertEquals(0, ContentsViewModel(app).apply { loadNewContents() }.newContents.value!!.size)
        assertEquals(true, valueOf(RepositoryProvider.historyRepository.repairContent()))
        assertEquals(Result.Idle, ContentsViewModel(app).apply { loadRepairedContents() }.getRepairedState().value)
        // An empty trailer feed is not stored as the version, so the next read downloads again.
        assertEquals(Result.Idle, latestMovies())
        assertEquals("0000", app.getStringOrDefault("versionDatabaseComingSoon", "0000"))
    }

    // The coming-soon list as its screen's view model gives it.
    private fun latestMovies(): Result = LatestMoviesViewModel().getLatestMovies().let { state -> waitFor { state.value } }

    private fun comingSoonIds(result: Result): List<Long> =
        ((result as Result.Success).data as List<*>).map { (it as ComingSoon).contentId }
}
