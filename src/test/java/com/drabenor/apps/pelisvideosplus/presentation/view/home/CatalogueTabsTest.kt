package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.openHomeFromSplash
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.NovelaDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        server = startStandIns()
        FirebaseAuth.getInstance().signOut()
        RuntimeEnvironment.getApplication().putBoolean("showHome", true)
    }

    @After
    fun tearDown() = stopStandIns(server)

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
            shownRowWith(grid, title).performClick()
            val started = shadowOf(home).nextStartedActivity
            assertEquals(detail.name, started.component?.className)
            assertEquals(id, started.getLongExtra("contentId", 0))
        }
    }

    private data class Tab(val button: Int, val title: String, val id: Long, val detail: Class<out Activity>)
}
