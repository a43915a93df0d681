/*
 * Checks MovieDetailActivity when it is opened two ways: by a "contentId" extra naming a movie
 * that the sync stored in Room, and by a "movie" extra that carries the Movie as Gson JSON. setUp
 * starts the local server and requires both a true sync result and a readable movie 1001, so a
 * broken catalogue fails before any screen test runs. Each test builds the activity with setup(),
 * waits with waitUntil for the asynchronous title, cast or favorite state, and reads launches back
 * from the shadow's nextStartedActivity.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.model.Movie
import app.model.UserPreferences
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.idleMainLooper
import com.drabenor.apps.pelisvideosplus.itemAt
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.storedFavorite
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.waitUntil
import com.google.gson.Gson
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
        server = startStandIns()
        // The result is compared with true, so any other sync result fails setUp before a screen
        // is built.
        assertEquals(true, syncContentFromTheServer())
        // Movie 1001 must be readable by id, since three tests open it that way.
        assertNotNull(runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1001L) })
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun detailShowsTheStoredMovieAndItsTmdbCast() {
        val activity = openFromHome(1001L)
        // Elvis binds tighter than >, so a missing adapter counts as zero and the wait lasts until
        // cast rows exist.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvCasts).adapter?.itemCount ?: 0 > 0 }
        assertEquals("El último faro", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // The release year and the running time, joined by a bullet.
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
        waitUntil { button.visibility == View.VISIBLE }
        button.performClick()
        waitUntil { storedFavorite(1001L) != null }
        assertEquals("El último faro", storedFavorite(1001L)!!.title)
        // The second click waits until the button is enabled again after the insert, so that click
        // is the one that removes the favorite.
        waitUntil { button.isEnabled }
        button.performClick()
        waitUntil { storedFavorite(1001L) == null }
    }

    @Test
    fun playShowsTheAdThenTheLegalWarningThenStartsThePlayerWithTheMovie() {
        // This is stored before the activity is built, so the screen reads a user who is not
        // premium and shows the interstitial first.
        RuntimeEnvironment.getApplication().putObject(UserPreferences(isPremium = false)) // a free user
        val activity = openFromHome(1001L)
        val play = activity.findViewById<View>(R.id.btnPlay)
        waitUntil { activity.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
        play.performClick() // the interstitial
        // Idling lets the ad step settle, so the next click moves past it.
        idleMainLooper()
        play.performClick()
        assertEquals(LegalWarningActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        play.performClick() // two sources: the picker opens
        idleMainLooper()
        // single() fails if the picker is missing or shown more than once.
        val sources = activity.supportFragmentManager.fragments.filterIsInstance<SelectSourcesDialog>().single()
        val list = sources.requireView().findViewById<RecyclerView>(R.id.rvSources)
        // Index 1 is the second source, and the player must get that same index as
        // videoSelectedPosi.
        itemAt(list, 1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerForMovieActivity::class.java.name, started.component?.className)
        assertEquals(1, started.getIntExtra("videoSelectedPosi", -1))
        assertEquals(1001L, Gson().fromJson(started.getStringExtra("movie"), Movie::class.java).id)
    }

    @Test
    fun linkedMovieWithoutTrailerOrKnownTmdbRecordStillShows() {
        // As a notification link opens it: the movie itself travels in the intent.
        val movie = Movie(id = 1999L, title = "Sin tráiler", trailers = ".", extraData = "{\"movieIDTMDB\": \"999999\"}")
        // goSplashScreen is set so that the back press at the end must start SplashScreenActivity.
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity::class.java)
            .putExtra("movie", Gson().toJson(movie)).putExtra("goSplashScreen", true)
        val activity = Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
        // This is a fixed wait of about a second rather than a poll, because the expected end
        // state is the trailer button and the cast label staying hidden.
        repeat(20) { idleMainLooper(); Thread.sleep(50) } // the TMDB answer is a 404
        assertEquals("Sin tráiler", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnPlayPreview).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lbCasts).visibility)
        activity.onBackPressed()
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * The id is put as a Long extra, which matches how the started intents in these tests carry
     * contentId.
     */
    private fun openFromHome(id: Long): MovieDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity::class.java)
            .putExtra("contentId", id)
        return Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
    }
}
