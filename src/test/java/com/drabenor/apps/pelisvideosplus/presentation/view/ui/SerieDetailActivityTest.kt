package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Chapter
import app.ui.adapters.SeriesChapterAdapter
import app.model.Serie
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
        server = LocalContentServer.start()
        server.pointAppHere()
        FirebaseDatabase.resetForTests()
        Thread { MoviesDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
        var done: Boolean? = null
        CoroutineScope(Dispatchers.IO).launch { done = RepositoryProvider.getFavoriteRepository().getContent().first() }
        waitFor { done != null }
        assertEquals(true, done)
    }

    @After
    fun tearDown() {
        server.stop()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun seasonsListTheirChapters() {
        val activity = open()
        val chapters = activity.findViewById<RecyclerView>(R.id.rvCapitulos)
        waitFor { chapters.adapter?.itemCount == 2 }
        assertEquals("Ciudad de ecos", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val seasons = activity.findViewById<RecyclerView>(R.id.rvSeasons)
        assertEquals(2, seasons.adapter!!.itemCount)
        assertEquals("1. El primer eco", titleAt(chapters, 0))
        seasons.scrollToPosition(1)
        layout(seasons)
        seasons.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.btnSelectSeason).performClick()
        waitFor { seasonsShown(chapters) == listOf(2, 2) }
        assertEquals("1. Diez años después", titleAt(chapters, 0))
    }

    @Test
    fun chapterTapStartsTheSeriePlayerWithTheFollowingChapters() {
        val activity = open()
        val chapters = activity.findViewById<RecyclerView>(R.id.rvCapitulos)
        waitFor { chapters.adapter?.itemCount == 2 }
        layout(chapters)
        chapters.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerForSerieActivity::class.java.name, started.component?.className)
        assertEquals(2001L, Gson().fromJson(started.getStringExtra("serie"), Serie::class.java).id)
        val sent = Gson().fromJson(started.getStringExtra("chapters"), Array<Chapter>::class.java)
        assertEquals(listOf(1, 2), sent.map { it.chapter })
        assertFalse(started.hasExtra("videoSelectedPosi")) // a single source: no picker
    }

    private fun open(): SerieDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SerieDetailActivity::class.java).putExtra("contentId", 2001L)
        return Robolectric.buildActivity(SerieDetailActivity::class.java, intent).setup().get()
    }

    private fun seasonsShown(list: RecyclerView) = (list.adapter as SeriesChapterAdapter).getItems().map { (it as Chapter).season }

    private fun layout(list: RecyclerView) {
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    }

    private fun titleAt(list: RecyclerView, position: Int): String? {
        layout(list)
        return list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text?.toString()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached in 10 s")
    }
}
