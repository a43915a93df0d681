/*
 * Checks the full catalogue lists that take the place of the home content or the search results,
 * on data the content sync stores in Room. setUp resets the shared playback view model and clears
 * Room before setting showHome. Each test therefore runs its own sync, from the splash or from
 * syncContentFromTheServer. Each test waits with waitFor for a list to show known titles, clicks a
 * row and checks the detail intent Robolectric recorded. moreItemOf scrolls a sideways row to its
 * end to reach the trailing "more" button.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Movie
import app.model.SagaEntity
import app.model.Serie
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.clearDatabaseTables
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.openHomeFromSplash
import com.drabenor.apps.pelisvideosplus.presentation.view.search.SearchContentActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.recycler
import com.drabenor.apps.pelisvideosplus.shownRowWith
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.texts
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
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

/**
 * The whole-catalogue lists that take the home screen's place, on what the content sync stored
 * from the stand-in server: a genre row's "more" item opens AllMoviesFragment, the sagas row's
 * opens AllSagasFragment, the series tab's "more series" button opens AllSeriesFragment; the
 * search screen's "more movies" opens AllMoviesFragment on its query, and its producer grid opens
 * FilterProducersFragment on the producer's tag.
 */
@RunWith(RobolectricTestRunner::class)
class AllContentListsTest {

    /**
     * Set in setUp and stopped by tearDown.
     */
    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        // Passes emptyTables = false to startStandIns; the app's Room tables are cleared
        // separately below.
        server = startStandIns(emptyTables = false)
        FirebaseAuth.getInstance().signOut()
        // AppViewModelFactory hands out one PlaybackStateViewModel per process; earlier tests'
        // home screens, still alive in this JVM, would take the "more" tag first: start from a new one.
        PlaybackStateViewModel::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Each test sees only what its own sync stores, with no rows left by an earlier test in
        // the same JVM.
        clearDatabaseTables()
        RuntimeEnvironment.getApplication().putBoolean("showHome", true)
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun aGenreRowsMoreItemListsThatGenresMoviesAndATapOpensTheMovie() {
        val home = openHomeFromSplash()
        val drama = waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { "El último faro" in texts(it) } }
        moreItemOf(drama).performClick()

        val list = waitFor { home.recycler(R.id.rvMovies)?.takeIf { "El último faro" in texts(it) } }
        // Exactly one row appears, showing title and year, so this genre holds only this movie in
        // the stored data.
        assertEquals(listOf("El último faro", "2025"), texts(list))
        list.getChildAt(0).performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        // This list passes the whole Movie as JSON under "movie" instead of a contentId, so the id
        // is read by parsing it back with Gson.
        assertEquals(1001L, Gson().fromJson(detail.getStringExtra("movie"), Movie::class.java).id)
    }

    @Test
    fun theSagasRowsMoreItemListsTheSagasAndATapOpensTheSaga() {
        val home = openHomeFromSplash()
        // The row's last item is the "more" button, so more than one item means at least one saga
        // has loaded.
        val sagas = waitFor { home.recycler(R.id.sagasRecycler)?.takeIf { it.adapter!!.itemCount > 1 } }
        moreItemOf(sagas).performClick()

        val list = waitFor { home.recycler(R.id.rvDatas)?.takeIf { it.childCount > 0 } }
        // Exactly one saga appears, shown as its name followed by "(Saga)".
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
        // Each retry scrolls to the current end, so the adapter can ask for its next page; the
        // wait ends once Archivo 1901 is laid out.
        waitFor {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.takeIf { "Archivo 1901" in texts(it) }
        }
    }

    @Test
    fun searchsMoreMoviesListsEveryMatchingMovieUnderTheQueryAndATapOpensIt() {
        syncContentFromTheServer()
        val search = Robolectric.buildActivity(SearchContentActivity::class.java).setup().get()
        // The search views are set up asynchronously, so each lookup is retried until the view
        // exists.
        waitFor { search.findViewById<View>(R.id.btnSearch) }.performClick()
        // "e" is in all five stored movies' titles: more than the three the search shows.
        waitFor { search.findViewById<EditText>(R.id.inputQuery) }.setText("e")
        // The button only becomes visible once the query's results have come in.
        waitFor { search.findViewById<View>(R.id.btnMoreMovies)?.takeIf { it.visibility == View.VISIBLE } }.performClick()

        // Five laid-out children means every matching movie is shown.
        val list = waitFor { search.findViewById<RecyclerView>(R.id.rvMovies)?.takeIf { it.childCount == 5 } }
        // The title is the s_en_s format filled with the query and the lowercased movies label.
        assertEquals(getString(R.string.s_en_s, "e", getString(R.string.peliculas).lowercase()), search.findViewById<TextView>(R.id.lbTitle).text)
        val titles = listOf("El último faro", "Noche de cometas", "Risas en la oficina", "La casa del pantano", "Noche de cometas 2")
        // Both sides are sorted, so the check holds in any row order; the filter drops other texts
        // such as years.
        assertEquals(titles.sorted(), texts(list).filter { it in titles }.sorted())
        shownRowWith(list, "Risas en la oficina").performClick()
        val detail = shadowOf(search).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1003L, detail.getLongExtra("contentId", 0))
    }

    @Test
    fun searchsProducerGridOpensTheProducersFilterOnItsTag() {
        syncContentFromTheServer()
        val search = Robolectric.buildActivity(SearchContentActivity::class.java).setup().get()
        // The grid is ready once all four producers stored by the sync are laid out.
        val producers = waitFor { search.recycler(R.id.rvContents)?.takeIf { it.childCount == 4 } }
        assertEquals(listOf("Faro Films", "Cielo Abierto", "Eco Series", "Estudio Alba"), texts(producers))
        shownRowWith(producers, "Cielo Abierto").performClick()

        // Cielo Abierto has two movies; the screen then shows its name in purple as the title and
        // an empty series list.
        val movies = waitFor { search.recycler(R.id.rv_movies)?.takeIf { it.childCount == 2 } }
        val title = search.findViewById<TextView>(R.id.lbTitle)
        assertEquals("Cielo Abierto", title.text)
        assertEquals(search.getColor(R.color.purple_6a1b9a), title.currentTextColor)
        assertEquals(listOf("Noche de cometas", "Noche de cometas 2"), texts(movies).filter { it.startsWith("Noche") }.sorted())
        waitFor { search.findViewById<View>(R.id.lbMovies).takeIf { it.visibility == View.VISIBLE } }
        // Counted from the adapter rather than from child views, so an empty list is told apart
        // from one not yet laid out.
        assertEquals(0, search.recycler(R.id.rv_series)!!.adapter!!.itemCount)
    }

    /**
     * Looks up an application string, filling in format arguments.
     */
    private fun getString(id: Int, vararg args: Any): String = RuntimeEnvironment.getApplication().getString(id, *args)

    /** A row's last item is its "more" button; rows scroll sideways, so it is laid out once scrolled to. */
    private fun moreItemOf(row: RecyclerView): View =
        waitFor { row.scrollToPosition(row.adapter!!.itemCount - 1); row.findViewById(R.id.btn_more) }
}
