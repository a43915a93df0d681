package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Movie
import app.model.SagaEntity
import app.model.Serie
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.search.SearchContentActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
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
 * The whole-catalogue lists that take the home screen's place, on what the content sync stored
 * from the stand-in server: a genre row's "more" item opens AllMoviesFragment, the sagas row's
 * opens AllSagasFragment, the series tab's "more series" button opens AllSeriesFragment; the
 * search screen's "more movies" opens AllMoviesFragment on its query.
 */
@RunWith(RobolectricTestRunner::class)
class AllContentListsTest {

    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = LocalContentServer.start()
        server.pointAppHere()
        FirebaseDatabase.resetForTests()
        FirebaseAuth.getInstance().signOut()
        // AppViewModelFactory hands out one PlaybackStateViewModel per process; earlier tests'
        // home screens, still alive in this JVM, would take the "more" tag first: start from a new one.
        PlaybackStateViewModel::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Thread { MoviesDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
        RuntimeEnvironment.getApplication().putBoolean("showHome", true)
    }

    @After
    fun tearDown() {
        server.stop()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun aGenreRowsMoreItemListsThatGenresMoviesAndATapOpensTheMovie() {
        val home = openHomeFromSplash()
        val drama = waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { "El último faro" in texts(it) } }
        moreItemOf(drama).performClick()

        val list = waitFor { home.recycler(R.id.rvMovies)?.takeIf { "El último faro" in texts(it) } }
        assertEquals(listOf("El último faro", "2025"), texts(list))
        list.getChildAt(0).performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1001L, Gson().fromJson(detail.getStringExtra("movie"), Movie::class.java).id)
    }

    @Test
    fun theSagasRowsMoreItemListsTheSagasAndATapOpensTheSaga() {
        val home = openHomeFromSplash()
        val sagas = waitFor { home.recycler(R.id.sagasRecycler)?.takeIf { it.adapter!!.itemCount > 1 } }
        moreItemOf(sagas).performClick()

        val list = waitFor { home.recycler(R.id.rvDatas)?.takeIf { it.childCount > 0 } }
        assertEquals(listOf("Noche de cometas (Saga)"), texts(list))
        list.getChildAt(0).performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(SagaDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1100L, Gson().fromJson(detail.getStringExtra("saga"), SagaEntity::class.java).id)
    }

    @Test
    fun moreSeriesPagesThroughEveryStoredSerieAndATapOpensTheSerie() {
        val home = openHomeFromSplash()
        waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { it.childCount > 0 } }
        // More series than the first load takes (three pages of 20): the last ones come in a later page.
        val archive = (1901..1970).map { Serie(id = 800_000L + it, title = "Archivo $it", releaseDate = "$it", typeContent = "series") }
        runBlocking { MoviesDatabase.getDatabase(home).getSerieDao().insertList(ArrayList(archive)) }
        home.findViewById<View>(R.id.btnShowSeries).performClick()
        waitFor { home.recycler(R.id.rv_series)?.takeIf { "Ciudad de ecos" in texts(it) } }
        home.findViewById<View>(R.id.btnMoreSeries).performClick()

        val list = waitFor { home.recycler(R.id.rvDatas)?.takeIf { "Ciudad de ecos" in texts(it) } }
        list.getChildAt(0).performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(SerieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(2001L, detail.getLongExtra("contentId", 0))
        waitFor {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.takeIf { "Archivo 1901" in texts(it) }
        }
    }

    @Test
    fun searchsMoreMoviesListsEveryMatchingMovieUnderTheQueryAndATapOpensIt() {
        var synced: Boolean? = null
        CoroutineScope(Dispatchers.IO).launch { synced = RepositoryProvider.getFavoriteRepository().getContent().first() }
        waitFor { synced }
        val search = Robolectric.buildActivity(SearchContentActivity::class.java).setup().get()
        waitFor { search.findViewById<View>(R.id.btnSearch) }.performClick()
        // "e" is in all five stored movies' titles: more than the three the search shows.
        waitFor { search.findViewById<EditText>(R.id.inputQuery) }.setText("e")
        waitFor { search.findViewById<View>(R.id.btnMoreMovies)?.takeIf { it.visibility == View.VISIBLE } }.performClick()

        val list = waitFor { search.findViewById<RecyclerView>(R.id.rvMovies)?.takeIf { it.childCount == 5 } }
        assertEquals(getString(R.string.s_en_s, "e", getString(R.string.peliculas).lowercase()), search.findViewById<TextView>(R.id.lbTitle).text)
        val titles = listOf("El último faro", "Noche de cometas", "Risas en la oficina", "La casa del pantano", "Noche de cometas 2")
        assertEquals(titles.sorted(), texts(list).filter { it in titles }.sorted())
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Risas en la oficina" in texts(it) }.performClick()
        val detail = shadowOf(search).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1003L, detail.getLongExtra("contentId", 0))
    }

    private fun getString(id: Int, vararg args: Any): String = RuntimeEnvironment.getApplication().getString(id, *args)

    /** A row's last item is its "more" button; rows scroll sideways, so it is laid out once scrolled to. */
    private fun moreItemOf(row: RecyclerView): View =
        waitFor { row.scrollToPosition(row.adapter!!.itemCount - 1); row.findViewById(R.id.btn_more) }

    private fun openHomeFromSplash(): HomeActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    private fun HomeActivity.recycler(id: Int): RecyclerView? = findViewById(id)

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
