/*
 * Drives the home screen's favorites, keep-watching and coming-soon lists and the search screen
 * under Robolectric, on the catalogue that setUp syncs from the local server that startStandIns
 * returns. Each test seeds data through RepositoryProvider or typed text, builds the screen with
 * setup(), and then polls with waitFor until the asynchronous loads reach the views before it
 * clicks. Launches are checked by reading the intent from the shadow's nextStartedActivity right
 * after a click. The sync must finish before any screen is built.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Favorite
import app.model.Movie
import app.model.Movie2
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.search.SearchContentActivity
import com.drabenor.apps.pelisvideosplus.shownRowWith
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.texts
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The lists reached from the home screen, on the catalogue the content sync stored from the stand-in
 * server: the favorites tab and the search screen.
 */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        // The server has to be running before the sync, which reads the catalogue from it; every
        // screen below loads what the sync stored.
        server = startStandIns()
        syncContentFromTheServer()
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun favoritesTabShowsTheStoredFavoriteOpensItAndEmptiesWhenTheLastIsRemoved() {
        // contentId 1001 is the id the row's click must later carry as the "contentId" extra.
        val favorite = Favorite(contentId = 1001L, title = "El último faro", typeContent = "peliculas")
        // runBlocking lets the insert finish before the home screen is built, so the tab's first
        // load can already see the favorite.
        runBlocking { RepositoryProvider.getUserRepository().insertFavorite(favorite) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_favorites
        // A row shows the cover and the type label.
        val list = waitFor { home.findViewById<RecyclerView>(R.id.rvFavorites)?.takeIf { it.childCount == 1 } }

        list.getChildAt(0).performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1001L, detail.getLongExtra("contentId", 0))

        // The favorite is removed through the repository, not the screen, so the tab must react to
        // the stored data changing before it shows its empty state.
        runBlocking { RepositoryProvider.getUserRepository().deleteFavorite(favorite) }
        waitFor { home.findViewById<View>(R.id.container_not_data).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun keepWatchingRowOpensTheHalfWatchedMovieAndALongPressRemovesIt() {
        // A runtime of 6,000,000 ms with 600,000 ms watched is ten minutes into a hundred, so the
        // movie is only partly watched.
        val watched = Movie2(movieId = 1003L, title = "Risas en la oficina", runningTime = 6_000_000L, timeDisplayed = 600_000L, dateDisplayed = 1L)
        runBlocking { RepositoryProvider.getFavoriteRepository().insertMovie2(watched) }
        var stored: List<Movie2>? = null
        // The observer copies every emission into stored, which lets the test see when the removal
        // has reached the database.
        RepositoryProvider.getFavoriteRepository().getAllMovies().observeForever { stored = it }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val row = waitFor { home.findViewById<RecyclerView>(R.id.watchingRecycler)?.takeIf { "Risas en la oficina" in texts(it) }?.getChildAt(0) }

        row.performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1003L, detail.getLongExtra("contentId", 0))

        row.performLongClick()
        // The remove dialog is nested two levels down: the home's container_fragment, then its
        // child in containerChildFragment, whose child fragment manager holds the dialog under the
        // tag "RemoveContentFragment".
        val movies = home.supportFragmentManager.findFragmentById(R.id.container_fragment)!!
            .childFragmentManager.findFragmentById(R.id.containerChildFragment)!!
        // The nullable cast gives null until the dialog is attached, so waitFor keeps polling
        // instead of failing.
        val dialog = waitFor { movies.childFragmentManager.findFragmentByTag("RemoveContentFragment") as RemoveContentDialog? }
        dialog.requireView().findViewById<View>(R.id.btnRemove).performClick()
        waitFor { stored?.takeIf { it.isEmpty() } }
        // The last movie removed, the row empties and its title goes.
        waitFor { home.findViewById<RecyclerView>(R.id.watchingRecycler).takeIf { it.adapter!!.itemCount == 0 } }
        assertEquals(View.GONE, home.findViewById<View>(R.id.watchingTitle).visibility)
    }

    @Test
    fun searchFindsTheStoredMoviesByTextAndSaysSoWhenNothingMatches() {
        val search = Robolectric.buildActivity(SearchContentActivity::class.java).setup().get()
        // The query field is fetched only after the search button has been clicked, and each
        // lookup is polled by waitFor.
        waitFor { search.findViewById<View>(R.id.btnSearch) }.performClick()
        val input = waitFor { search.findViewById<EditText>(R.id.inputQuery) }

        // Only the text is set and no submit action is sent, so typing alone must run the search.
        input.setText("cometas")
        // "cometas" matches both stored titles; the wait is on the sequel, and then the original
        // is checked to be listed too.
        val movies = waitFor { search.findViewById<RecyclerView>(R.id.rvMovies).takeIf { "Noche de cometas 2" in texts(it) } }
        assertTrue("Noche de cometas" in texts(movies))
        shownRowWith(movies, "Noche de cometas 2").performClick()
        val detail = shadowOf(search).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        // Search passes the whole movie as Gson JSON under "movie" instead of a contentId, and its
        // id must be 1005.
        assertEquals(1005L, Gson().fromJson(detail.getStringExtra("movie"), Movie::class.java).id)

        input.setText("zzzz")
        // A query with no match must show tvEmpty, and its message must contain the typed text.
        val empty = waitFor { search.findViewById<TextView>(R.id.tvEmpty).takeIf { it.visibility == View.VISIBLE } }
        assertTrue(empty.text.contains("zzzz"))
    }

    @Test
    fun comingSoonTabShowsTheTrailersFromTheFeedAndTheCoverOpensTheTrailer() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_coming_soon
        val list = waitFor { home.findViewById<RecyclerView>(R.id.rvDatas)?.takeIf { "El pantano" in texts(it) } }

        val row = shownRowWith(list, "El pantano")
        row.findViewById<View>(R.id.imgCover).performClick()
        val trailer = shadowOf(home).nextStartedActivity
        // The trailer leaves the app as an ACTION_VIEW intent on a YouTube watch URL.
        assertEquals(Intent.ACTION_VIEW, trailer.action)
        assertTrue(trailer.dataString!!.startsWith("https://www.youtube.com/watch?v="))
    }
}
