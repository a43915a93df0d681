/*
 * Syncs the local server's content before each test, then opens SerieDetailActivity with contentId
 * 2001 and checks its title, its two seasons, the chapter list a season tap swaps in, and the
 * intent a chapter tap starts. The chapters load asynchronously, so each test waits for the
 * chapter adapter to hold two items before it reads any view. open must run only after setUp has
 * synced, because the screen reads the serie from what the sync stored.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Chapter
import app.ui.adapters.SeriesChapterAdapter
import app.model.Serie
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.itemAt
import com.drabenor.apps.pelisvideosplus.itemTextAt
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.waitUntil
import com.google.gson.Gson
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The serie detail as the home screen opens it (contentId of the serie the content sync stored):
 * its seasons and chapters, and a chapter tap that starts the serie player.
 */
@RunWith(RobolectricTestRunner::class)
class SerieDetailActivityTest {

    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        // The server is kept so tearDown can stop it. The sync result is asserted, so a failed
        // sync ends the test here instead of showing up later as an empty screen.
        server = startStandIns()
        assertEquals(true, syncContentFromTheServer())
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun seasonsListTheirChapters() {
        val activity = open()
        val chapters = activity.findViewById<RecyclerView>(R.id.rvCapitulos)
        waitUntil { chapters.adapter?.itemCount == 2 }
        assertEquals("Ciudad de ecos", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val seasons = activity.findViewById<RecyclerView>(R.id.rvSeasons)
        assertEquals(2, seasons.adapter!!.itemCount)
        assertEquals("1. El primer eco", itemTextAt(chapters, 0, R.id.tv_title))
        // Tapping the second season's button reloads the list. When seasonsShown becomes [2, 2],
        // both rows belong to season 2, and the first row's title has changed to that season's
        // first chapter.
        itemAt(seasons, 1).findViewById<TextView>(R.id.btnSelectSeason).performClick()
        waitUntil { seasonsShown(chapters) == listOf(2, 2) }
        assertEquals("1. Diez años después", itemTextAt(chapters, 0, R.id.tv_title))
    }

    @Test
    fun chapterTapStartsTheSeriePlayerWithTheFollowingChapters() {
        val activity = open()
        val chapters = activity.findViewById<RecyclerView>(R.id.rvCapitulos)
        waitUntil { chapters.adapter?.itemCount == 2 }
        itemAt(chapters, 0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerForSerieActivity::class.java.name, started.component?.className)
        // Both extras are JSON strings. The decoded serie carries id 2001, and tapping row 0 sends
        // chapters 1 and 2: the tapped one and the one after it.
        assertEquals(2001L, Gson().fromJson(started.getStringExtra("serie"), Serie::class.java).id)
        val sent = Gson().fromJson(started.getStringExtra("chapters"), Array<Chapter>::class.java)
        assertEquals(listOf(1, 2), sent.map { it.chapter })
        assertFalse(started.hasExtra("videoSelectedPosi")) // a single source: no picker
    }

    private fun open(): SerieDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SerieDetailActivity::class.java).putExtra("contentId", 2001L)
        return Robolectric.buildActivity(SerieDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Each adapter item is cast to Chapter, so an item of any other type throws here instead of
     * giving a season.
     */
    private fun seasonsShown(list: RecyclerView) = (list.adapter as SeriesChapterAdapter).getItems().map { (it as Chapter).season }
}
