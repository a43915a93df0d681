/*
 * Checks the home, banner, catalogue and cast view models against the content that setUp syncs
 * from a LocalContentServer into Room before every test, so each test reads a full catalogue. Each
 * test starts a load with the view model's own call, then polls its LiveData with waitFor until a
 * value arrives and compares the ids or titles. One test also counts a row's LiveData updates. It
 * shows that a repeated observeCategories call still gives one update per database change, and
 * that clearing the ViewModelStore stops the updates.
 */
package com.drabenor.apps.pelisvideosplus.data

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.model.FailModel
import app.model2.MoviePresentation
import app.model2.SeriePresentation
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.idleMainLooper
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.AnimesViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.CastSearchViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.DoramasViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.HomeBannerViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.HomeViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.HomeViewModel2
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.ItemStateViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.SeriesFragmentViewModel
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getStringOrDefault
import com.drabenor.apps.pelisvideosplus.waitFor
import com.drabenor.apps.pelisvideosplus.waitUntil
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The view models' lists as the home tabs, the banner and the cast screens read them, on the whole
 * content loaded from the stand-in server into Room, and their answer when TMDB can't be reached.
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {

    /**
     * Started by setUp and stopped by tearDown around each test.
     */
    private lateinit var server: LocalContentServer
    private val app get() = PelisVideosPlusApp.app

    @Before
    fun setUp() {
        server = startStandIns()
        // Every test relies on the synced catalogue, so a failed sync stops the test here, before
        // any view model is built.
        assertEquals(true, syncContentFromTheServer())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun clearFirebaseApp() = FirebaseApp.clearInstancesForTest()
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun eachBannerTypeShowsItsOwnListAndKeepsItUntilTheNextRefresh() {
        // Banner types 21, 23, 25 and 26 each show one fixed series. Type 20 is handled separately
        // below because its movie can be any of several.
        val banners = listOf(21 to "Ciudad de ecos", 23 to "Amor en la hacienda", 25 to "Flores de Seúl", 26 to "Espadas del alba")
        for ((type, title) in banners) {
            val viewModel = HomeBannerViewModel().apply { loadBannerForType(type) }
            // Series types hold a SeriePresentation. The nullable cast lets waitFor keep polling
            // while the LiveData is still empty.
            assertEquals(title, waitFor { (viewModel.banners.value as SeriePresentation?)?.title })
        }
        val movieBanner = HomeBannerViewModel().apply { loadBannerForType(20) }
        val movieTitle = waitFor { (movieBanner.banners.value as MoviePresentation?)?.title }
        // The movie banner may be any stored movie, so only membership is checked. The title is
        // kept to compare with the next screen's banner.
        assertTrue(movieTitle, movieTitle in listOf("El último faro", "Noche de cometas", "Risas en la oficina", "La casa del pantano", "Noche de cometas 2"))

        // A new screen shows each type's stored banner at once.
        for ((type, title) in banners) {
            // Read without waitFor: the banner must already be set when loadBannerForType returns,
            // from what the first round stored.
            assertEquals(title, (HomeBannerViewModel().apply { loadBannerForType(type) }.banners.value as SeriePresentation).title)
        }
        assertEquals(movieTitle, (HomeBannerViewModel().apply { loadBannerForType(20) }.banners.value as MoviePresentation).title)
    }

    @Test
    fun aTypeWithNothingStoredShowsNoBannerAndTheNextVisitStillLoads() {
        // 2003 is the series that type 25 showed above, so deleting it leaves that type with
        // nothing to show.
        runBlocking { MoviesDatabase.getDatabase(app).getSerieDao().deleteById(2003) }
        val first = HomeBannerViewModel().apply { loadBannerForType(25) }
        // The load writes dataDoramaPBanner once it has run. Waiting on that preference, not on
        // the LiveData, tells the test the load finished even though the banner stays null.
        waitFor { app.getStringOrDefault("dataDoramaPBanner", "").ifEmpty { null } }
        assertNull(first.banners.value)
        // A second view model still finds no banner, so the empty result was not kept as a banner
        // to show.
        assertNull(HomeBannerViewModel().apply { loadBannerForType(25) }.banners.value)
    }

    @Test
    fun moviesTabRowsHoldTheirGenresAndTheSpecialCategoryStaysOffByDefault() {
        // Loads the Remote Config defaults the app ships with, and these leave the special
        // category off.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val store = ViewModelStore()
        // Built through a ViewModelStore so that store.clear() later clears this view model, as
        // leaving the screen would.
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(HomeViewModel2::class.java).apply { observeCategories(31) }
        assertEquals(listOf(1003L), waitFor { viewModel.comedyMovies.value }.map { it.id })
        assertEquals(setOf(1001L, 1004L), waitFor { viewModel.thrillerMovies.value }.map { it.id }.toSet())
        assertEquals(setOf(1002L, 1005L), waitFor { viewModel.scienceFictionMovies.value }.map { it.id }.toSet())
        // heroItems holds saga 1100 itself, not its movies.
        assertEquals(listOf(1100L), waitFor { viewModel.heroItems.value }.map { it.id })
        // Movies and sagas not yet expired.
        assertEquals(setOf(1001L, 1003L, 1005L), waitFor { viewModel.recentlyAddedMovies.value }.map { it.id }.toSet())
        // With the category off, the title stays empty and the list is never set.
        assertEquals("", viewModel.specialCategoryTitle)
        assertNull(viewModel.specialCategoryMovies.value)

        // Called again, as each new view of the tab calls it, a row still updates once a change; cleared, not at all.
        viewModel.observeCategories(31)
        // Lets the second call's queries deliver before counting starts.
        settle()
        var updates = 0
        viewModel.comedyMovies.observeForever { updates++ }
        // observeForever delivers the current value at once. Resetting to 0 counts only the
        // updates caused by the write below.
        updates = 0
        val movies = MoviesDatabase.getDatabase(app).getMovieDao()
        // Writing movie 1003 back unchanged is enough for Room to invalidate the table and rerun
        // the comedy query.
        runBlocking { movies.updateMovies(arrayOf(movies.getMovieById(1003)!!)) }
        waitUntil { updates > 0 }
        settle()
        // Exactly one update follows the repeated observeCategories call. Two live sets of sources
        // would deliver it twice.
        assertEquals(1, updates)
        // Clearing the store clears the view model, after which the same write must bring no
        // update.
        store.clear()
        runBlocking { movies.updateMovies(arrayOf(movies.getMovieById(1003)!!)) }
        settle()
        assertEquals(1, updates)
    }

    /**
     * Ten rounds of main-looper idling, 50 ms apart, give Room's background queries time to post
     * their results.
     */
    private fun settle() = repeat(10) { idleMainLooper(); Thread.sleep(50) }

    @Test
    fun catalogueTabsSplitNewContentNewChaptersAndTheWholeListByType() {
        val series = SeriesFragmentViewModel().apply { updateSeriesId(32) }
        assertEquals(listOf(2001L), waitFor { series.series.value }.map { it.id })
        // 2001 counts among new chapters yet is missing from newContent below, so the two lists
        // follow different rules.
        assertEquals(listOf(2001L), waitFor { series.newChapters.value }.map { it.id })
        assertEquals(emptyList<Long>(), waitFor { series.newContent.value }.map { it.id }) // expired

        val novelas = HomeViewModel().apply { observeNovelas(32) }
        assertEquals(listOf(2004L), waitFor { novelas.novelas.value }.map { it.id })
        assertEquals(listOf(2004L), waitFor { novelas.premiumNovelas.value }.map { it.id })
        assertEquals(listOf(2004L), waitFor { novelas.content.value }.map { it.id })

        val doramas = DoramasViewModel().apply { observeDoramas(32) }
        assertEquals(listOf(2003L), waitFor { doramas.filteredDoramas.value }.map { it.id })
        // doramas is empty while filteredDoramas holds 2003, so the two LiveData come from
        // different queries.
        assertEquals(emptyList<Long>(), waitFor { doramas.doramas.value }.map { it.id })

        val animes = AnimesViewModel().apply { observeSources(32) }
        assertEquals(listOf(2002L), waitFor { animes.doramas.value }.map { it.id })
        assertEquals(listOf(2002L), waitFor { animes.categories.value }.map { it.id })
        // Series 2002 fills the animes tab's doramas and categories LiveData, while its animes
        // list stays empty.
        assertEquals(emptyList<Long>(), waitFor { animes.animes.value }.map { it.id })
    }

    @Test
    fun castSearchAnswersIdleForAPersonWithNoContent() {
        val viewModel = CastSearchViewModel(app).apply { fetchByName("Nadie Conocido") }
        // A name with no matching content ends as Idle for both movies and series, not as a
        // failure.
        assertEquals(Result.Idle, waitFor { viewModel.movies().value })
        assertEquals(Result.Idle, waitFor { viewModel.series().value })
    }

    @Test
    fun tmdbCallsWithoutAConnectionAnswerTheNoConnectionFailure() {
        // A host under .invalid never resolves, so every TMDB call fails while connecting.
        System.setProperty("tmdb.base.url", "http://tmdb.invalid/3/")
        val cast = ItemStateViewModel(app).apply { loadCasts(900001) }
        // Loading is passed over. The same Failed(FailModel(40)) is expected from both the cast
        // lookup and the person lookup.
        assertEquals(Result.Failed(FailModel(40)), waitFor { cast.castsState.value.takeIf { it != Result.Loading } })
        val person = CastSearchViewModel(app).apply { fetchById(700002) }
        assertEquals(Result.Failed(FailModel(40)), waitFor { person.details().value.takeIf { it != Result.Loading } })
    }
}
