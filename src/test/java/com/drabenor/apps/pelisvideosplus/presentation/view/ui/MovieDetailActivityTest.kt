package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.model.Movie
import app.model.UserPreferences
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The movie detail as the home screen opens it (contentId of a movie the content sync stored) and as
 * a link opens it (the movie as JSON), on the stand-in's Blogger posts and TMDB records.
 */
@RunWith(RobolectricTestRunner::class)
class MovieDetailActivityTest {

    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = LocalContentServer.start()
        server.pointAppHere()
        FirebaseDatabase.resetForTests()
        // The database outlives a test (a static instance): each test starts from empty tables.
        Thread { MoviesDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
        syncContent()
    }

    @After
    fun tearDown() {
        server.stop()
        FirebaseApp.clearInstancesForTest() // the next test's application initializes it again
    }

    @Test
    fun detailShowsTheStoredMovieAndItsTmdbCast() {
        val activity = openFromHome(1001L)
        waitFor { activity.findViewById<RecyclerView>(R.id.rvCasts).adapter?.itemCount ?: 0 > 0 }
        assertEquals("El último faro", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("2025 • 112 min", activity.findViewById<TextView>(R.id.tv_release_date).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lbCasts).visibility)
        // Four credits in tmdb.json; Teo Marín has no profile picture and is left out.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvCasts).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnPlayPreview).visibility)
    }

    @Test
    fun favoriteButtonAddsToAndRemovesFromTheDatabase() {
        val activity = openFromHome(1001L)
        val button = activity.findViewById<View>(R.id.btnAddFavorite)
        waitFor { button.visibility == View.VISIBLE }
        button.performClick()
        waitFor { favorite(1001L) != null }
        assertEquals("El último faro", favorite(1001L)!!.title)
        waitFor { button.isEnabled }
        button.performClick()
        waitFor { favorite(1001L) == null }
    }

    @Test
    fun playShowsTheAdThenTheLegalWarningThenStartsThePlayerWithTheMovie() {
        RuntimeEnvironment.getApplication().putObject(UserPreferences(isPremium = false)) // a free user
        val activity = openFromHome(1001L)
        val play = activity.findViewById<View>(R.id.btnPlay)
        waitFor { activity.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
        play.performClick() // the interstitial
        idle()
        play.performClick()
        assertEquals(LegalWarningActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        play.performClick() // two sources: the picker opens
        idle()
        val sources = activity.supportFragmentManager.fragments.filterIsInstance<SelectSourcesDialog>().single()
        val list = sources.requireView().findViewById<RecyclerView>(R.id.rvSources)
        list.scrollToPosition(1)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerForMovieActivity::class.java.name, started.component?.className)
        assertEquals(1, started.getIntExtra("videoSelectedPosi", -1))
        assertEquals(1001L, Gson().fromJson(started.getStringExtra("movie"), Movie::class.java).id)
    }

    @Test
    fun linkedMovieWithoutTrailerOrKnownTmdbRecordStillShows() {
        // As a notification link opens it: the movie itself travels in the intent.
        val movie = Movie(id = 1999L, title = "Sin tráiler", trailers = ".", extraData = "{\"movieIDTMDB\": \"999999\"}")
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity::class.java)
            .putExtra("movie", Gson().toJson(movie)).putExtra("goSplashScreen", true)
        val activity = Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
        repeat(20) { idle(); Thread.sleep(50) } // the TMDB answer is a 404
        assertEquals("Sin tráiler", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnPlayPreview).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lbCasts).visibility)
        activity.onBackPressed()
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    private fun openFromHome(id: Long): MovieDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity::class.java)
            .putExtra("contentId", id)
        return Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
    }

    private fun favorite(id: Long) = runBlocking { RepositoryProvider.getUserRepository().getFavoriteById(id) }

    // The home screen's content sync: preferences-server from Firebase, then the blog's posts into Room.
    private fun syncContent() {
        var done: Boolean? = null
        CoroutineScope(Dispatchers.IO).launch { done = RepositoryProvider.getFavoriteRepository().getContent().first() }
        waitFor { done != null }
        assertEquals(true, done)
        assertNotNull(runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1001L) })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached in 10 s")
    }
}
