package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SplashScreenActivity
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The home screen reached as the app reaches it: the splash with showHome set opens HomeActivity,
 * which reads the remote preferences, loads the whole catalogue from the stand-in server into Room
 * and shows it in the movies tab.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = LocalContentServer.start()
        server.pointAppHere()
        FirebaseDatabase.resetForTests()
        FirebaseAuth.getInstance().signOut()
        // The database outlives a test (a static instance): each test starts from empty tables.
        Thread { MoviesDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
        RuntimeEnvironment.getApplication().putBoolean("showHome", true)
    }

    @After
    fun tearDown() {
        server.stop()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun splashOpensHomeShowingTheServersMoviesAndATapOpensTheirDetail() {
        val home = openHomeFromSplash()
        val drama = waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { texts(it).contains("El último faro") } }

        (0 until drama.childCount).map { drama.getChildAt(it) }.first { "El último faro" in texts(it) }.performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1001L, detail.getLongExtra("contentId", 0))
    }

    @Test
    fun theSeriesFilterSwitchesTheListToTheServersSeries() {
        val home = openHomeFromSplash()
        waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { it.childCount > 0 } }

        home.findViewById<View>(R.id.btnShowSeries).performClick()
        val series = waitFor { home.recycler(R.id.rv_series)?.takeIf { "Ciudad de ecos" in texts(it) } }
        val homeFragment = home.supportFragmentManager.findFragmentById(R.id.container_fragment)!!
        assertTrue(homeFragment.childFragmentManager.findFragmentById(R.id.containerChildFragment) is SeriesFragment)

        (0 until series.childCount).map { series.getChildAt(it) }.first { "Ciudad de ecos" in texts(it) }.performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(SerieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(2001L, detail.getLongExtra("contentId", 0))
    }

    private fun openHomeFromSplash(): HomeActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    private fun Activity.recycler(id: Int): RecyclerView? = findViewById(id)

    private fun <T> waitFor(seconds: Int = 10, find: () -> T?): T {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(50)
        }
        return find() ?: throw AssertionError("not shown within $seconds s")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
