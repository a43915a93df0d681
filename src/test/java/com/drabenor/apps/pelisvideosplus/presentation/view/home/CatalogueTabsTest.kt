package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.NovelaDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SplashScreenActivity
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The home screen's animes, doramas and novelas filter buttons, reached from the splash with
 * showHome set: each tab's grid shows the series of that type that the content sync stored from
 * the stand-in server, each row's header shows over a row with items only, and a tap opens the
 * detail screen that tab's adapter names.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogueTabsTest {

    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = LocalContentServer.start()
        server.pointAppHere()
        FirebaseDatabase.resetForTests()
        FirebaseAuth.getInstance().signOut()
        Thread { MoviesDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
        RuntimeEnvironment.getApplication().putBoolean("showHome", true)
    }

    @After
    fun tearDown() {
        server.stop()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun animesDoramasAndNovelasTabsShowTheirSeriesUnderTheRightHeadersAndATapOpensTheDetail() {
        val home = openHomeFromSplash()
        waitFor { home.findViewById<RecyclerView>(R.id.dramaRecycler)?.takeIf { it.childCount > 0 } }

        for ((button, title, id, detail) in listOf(
            Tab(R.id.btnShowAnimes, "Espadas del alba", 2002L, SerieDetailActivity::class.java),
            Tab(R.id.btnShowDoramas, "Flores de Seúl", 2003L, SerieDetailActivity::class.java),
            Tab(R.id.btnShowNovelas, "Amor en la hacienda", 2004L, NovelaDetailActivity::class.java),
        )) {
            home.findViewById<View>(button).performClick()
            val grid = waitFor { home.findViewById<RecyclerView>(R.id.rv_series)?.takeIf { title in texts(it) } }
            // A row's header shows when the row has items: "continue watching" stays hidden, nothing is half-watched.
            val tab = grid.parent as View
            for ((header, row) in listOf(R.id.lb_continua_viendo to R.id.rv_continua, R.id.lb_lo_nuevo to R.id.rv_lo_nuevo, R.id.lbPremium to R.id.rvPremium)) {
                val items = tab.findViewById<RecyclerView>(row)?.childCount ?: continue
                assertEquals("$title: header of ${tab.resources.getResourceEntryName(row)}", items > 0, tab.findViewById<View>(header).visibility == View.VISIBLE)
            }
            (0 until grid.childCount).map { grid.getChildAt(it) }.first { title in texts(it) }.performClick()
            val started = shadowOf(home).nextStartedActivity
            assertEquals(detail.name, started.component?.className)
            assertEquals(id, started.getLongExtra("contentId", 0))
        }
    }

    private data class Tab(val button: Int, val title: String, val id: Long, val detail: Class<out Activity>)

    private fun openHomeFromSplash(): HomeActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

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
