/*
 * Runs the app from its splash under Robolectric against the content server that startStandIns
 * starts and tearDown stops after each test. setUp signs out and sets showHome before
 * openHomeFromSplash runs, because the splash reads both. Each test then waits with waitFor until
 * a home list shows a known title. It clicks that title's row and checks the detail intent
 * Robolectric recorded: the activity class and the contentId extra.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.openHomeFromSplash
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.recycler
import com.drabenor.apps.pelisvideosplus.shownRowWith
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.texts
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.firebase.auth.FirebaseAuth
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home screen reached as the app reaches it: the splash with showHome set opens HomeActivity,
 * which reads the remote preferences, loads the whole catalogue from the stand-in server into Room
 * and shows it in the movies tab.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /**
     * Set in setUp so that tearDown stops the same instance; JUnit builds a new test object for
     * each test.
     */
    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = startStandIns()
        // No Firebase user from an earlier test carries over into the splash.
        FirebaseAuth.getInstance().signOut()
        // Stored in the app's preferences before the splash opens, since the splash reads it to go
        // on to HomeActivity.
        RuntimeEnvironment.getApplication().putBoolean("showHome", true)
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun splashOpensHomeShowingTheServersMoviesAndATapOpensTheirDetail() {
        val home = openHomeFromSplash()
        // The drama row fills only after the catalogue is loaded into Room, so waitFor retries
        // until the row exists and its visible texts include the title.
        val drama = waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { texts(it).contains("El último faro") } }

        shownRowWith(drama, "El último faro").performClick()
        // Robolectric records the intent the click started instead of launching the detail screen,
        // so only its class and contentId are checked.
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1001L, detail.getLongExtra("contentId", 0))
    }

    @Test
    fun theSeriesFilterSwitchesTheListToTheServersSeries() {
        val home = openHomeFromSplash()
        // Waiting for movie rows first makes sure the home fragment is set up before the series
        // button is clicked.
        waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { it.childCount > 0 } }

        home.findViewById<View>(R.id.btnShowSeries).performClick()
        val series = waitFor { home.recycler(R.id.rv_series)?.takeIf { "Ciudad de ecos" in texts(it) } }
        // The series list lives in a child fragment placed in containerChildFragment inside the
        // home fragment, so the check goes through that fragment's childFragmentManager.
        val homeFragment = home.supportFragmentManager.findFragmentById(R.id.container_fragment)!!
        assertTrue(homeFragment.childFragmentManager.findFragmentById(R.id.containerChildFragment) is SeriesFragment)

        shownRowWith(series, "Ciudad de ecos").performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(SerieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(2001L, detail.getLongExtra("contentId", 0))
    }
}
