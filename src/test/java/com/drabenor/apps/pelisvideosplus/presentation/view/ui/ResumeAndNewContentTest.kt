/*
 * Runs the home, download and search screens under Robolectric against a local content server and
 * a local database that is emptied before each test, so each test seeds its own rows. The tests
 * cover half-watched progress rows and how they resume, the link that downloads a new post and
 * opens its detail, the what's-new sheet filled by repair and sync, the repair dialog for a
 * returning user, and the search screen's recommendations. Each test checks the started intents
 * through Robolectric's shadow activity: the target class and the contentId extra. Setup also
 * clears the cached AndroidViewModelFactory, so view models are built with the current test's
 * Application.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.model.AppPreferences
import app.model.Content
import app.model.Movie2
import app.model.SerieUtility
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.clearDatabaseTables
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.search.SearchContentActivity
import com.drabenor.apps.pelisvideosplus.rowWith
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.texts
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getString2
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.valueOf
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * What the user left half-watched, the new content that a link or the content sync brings (its
 * download screen and the home screen's what's-new sheet) and the search screen's recommendations.
 */
@RunWith(RobolectricTestRunner::class)
class ResumeAndNewContentTest {

    /**
     * A getter, so each access returns the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Started in setUp and stopped in tearDown for every test.
     */
    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        // The server starts with its tables filled, so it has content to serve.
        server = startStandIns(emptyTables = false)
        // The shared AndroidViewModelFactory keeps the first test's Application; each test's app gets its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Empties the local database tables, so each test starts from the rows it inserts.
        clearDatabaseTables()
    }

    /**
     * Runs even when a test fails, so the next test can start its own server.
     */
    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun newContentLinkFetchesThePostStoresItAndPlayOpensItsDetail() {
        // The splash's /new-content link hands the Blogger post id over as cId.
        val download = Robolectric.buildActivity(DownloadNewContentActivity::class.java, newContentIntent("5100000000000001001")).setup().get()
        // Moves the main looper's clock ahead four seconds, so the screen's delayed work runs
        // before the polling starts.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        // The fetched post is shown in a ResumeContentFragment inside container_fragment.
        val resume = waitFor { download.supportFragmentManager.findFragmentById(R.id.container_fragment) as? ResumeContentFragment }
        val view = waitFor { resume.view?.takeIf { "El último faro" in texts(it) } }
        // Waits until movie 1001 from the post is stored locally, before Play is pressed.
        waitFor { runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1001L) } }

        view.findViewById<View>(R.id.btnPlay).performClick()
        val detail = shadowOf(download).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        // The detail screen gets the stored movie's id, 1001, as a Long.
        assertEquals(1001L, detail.getLongExtra("contentId", 0))
        assertTrue(detail.getBooleanExtra("goSplashScreen", false))
        // The download screen is expected to close once it hands over to the detail.
        assertTrue(download.isFinishing)
    }

    @Test
    fun newContentLinkToAPostTheServerLacksGoesHome() {
        // A post id the server has no post for.
        val download = Robolectric.buildActivity(DownloadNewContentActivity::class.java, newContentIntent("5100000000000009999")).setup().get()
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        // The fallback is expected to start HomeActivity.
        val home = waitFor { shadowOf(download).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // No resume fragment is shown for the missing post.
        assertFalse(download.supportFragmentManager.findFragmentById(R.id.container_fragment) is ResumeContentFragment)
    }

    @Test
    fun halfWatchedRowsShowTheirProgressAndTheSeriesRowResumesTheSerie() {
        // What the players store: the movie's times in milliseconds; the serie's runningTime in minutes.
        runBlocking { RepositoryProvider.getFavoriteRepository().insertMovie2(Movie2(movieId = 1003L, title = "Risas en la oficina", runningTime = 6_000_000L, timeDisplayed = 3_000_000L, dateDisplayed = 1L)) }
        // A 60-minute episode is 3,600,000 ms, so 1,800,000 ms watched is 50%.
        RepositoryProvider.getSubscriptionRepository().insertSerieUtility(
            SerieUtility(serieId = 2001L, chapterId = "2001-1-2", title = "Ciudad de ecos", season = 1, chapter = 2,
                runningTime = 60, timeDisplayed = 1_800_000L, dateDisplayed = 1L)
        )
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The movie's row is the first child of watchingRecycler once its title appears.
        val movie = waitFor { home.findViewById<RecyclerView>(R.id.watchingRecycler)?.takeIf { "Risas en la oficina" in texts(it) }?.getChildAt(0) }
        // Movie 1003 has 3,000,000 of 6,000,000 ms watched, so 3,000,000 × 100 / 6,000,000 = 50;
        // the check is done on the bar's progress over max.
        assertEquals(50, movie.findViewById<ProgressBar>(R.id.progressBar).run { progress * 100 / max })

        // The serie rows are shown only after this button.
        home.findViewById<View>(R.id.btnShowSeries).performClick()
        val row = waitFor { home.findViewById<RecyclerView>(R.id.rv_continua)?.takeIf { "Ciudad de ecos" in texts(it) }?.getChildAt(0) }
        assertEquals(50, row.findViewById<ProgressBar>(R.id.progressBar).run { progress * 100 / max })

        row.performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(SerieDetailActivity::class.java.name, detail.component?.className)
        // The row opens the serie, 2001, not the chapter.
        assertEquals(2001L, detail.getLongExtra("contentId", 0))
    }

    @Test
    fun whatsNewButtonListsWhatTheRepairAndTheSyncBroughtAndOpensIt() {
        // SettingUpAppActivity's order on a changed database version: repair the listed posts, then
        // read the new-content feeds; each keeps what it stored for the what's-new sheet.
        assertEquals(true, valueOf(RepositoryProvider.getHistoryRepository().repairContent()))
        // Runs the version check and the new-content read that fills the sheet's second list.
        assertEquals(true, valueOf(RepositoryProvider.getFavoriteRepository().isDatabaseVersionCurrent("2026121601")))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val button = home.findViewById<View>(R.id.btn_what_new)
        // The button is shown because repair and sync left new content behind.
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // The sheet is found by its fragment tag, once it has a view.
        val sheet = waitFor { home.supportFragmentManager.findFragmentByTag("WhatsNewContentFragment")?.view }
        val repaired = waitFor { sheet.findViewById<RecyclerView>(R.id.rvRepairedContent).takeIf { "Risas en la oficina" in texts(it) } }
        val added = waitFor { sheet.findViewById<RecyclerView>(R.id.rvContents).takeIf { "El último faro" in texts(it) } }
        assertTrue("Noche de cometas 2" in texts(added))
        // Opening the sheet clears the flag that asks for it.
        assertFalse(app.getBoolean2("showNewContentFragment", true))
        // The home tab's badge counts the new contents.
        assertEquals(2, home.findViewById<BottomNavigationView>(R.id.navView).getBadge(R.id.navigation_home)?.number)

        // A tap on a new-content row opens that movie's detail.
        rowWith(added, "Noche de cometas 2").performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1005L, detail.getLongExtra("contentId", 0))
        rowWith(repaired, "Risas en la oficina").performClick()
        // A tap on a repaired row opens its content too, here 1003.
        assertEquals(1003L, shadowOf(home).nextStartedActivity.getLongExtra("contentId", 0))

        // Neither back nor a touch outside closes the sheet: its close button does.
        sheet.findViewById<View>(R.id.btn_close).performClick()
        // takeIf gives null while the sheet is still present, so this waits for its removal.
        waitFor { true.takeIf { home.supportFragmentManager.findFragmentByTag("WhatsNewContentFragment") == null } }
    }

    @Test
    fun aNewRepairVersionShowsTheRepairDialogUntilTheListedPostsAreStoredAgain() {
        // A returning user within the eight-hour window whose stored repair version is older than the app's.
        app.putObject(AppPreferences(versionRepairContent = "2B", timeRequestLogin = System.currentTimeMillis() + 3_600_000))
        app.putInt("fetchFullContentJson", 0)
        // Built but not set up yet, so the callbacks can be registered before any fragment is
        // created.
        val controller = Robolectric.buildActivity(HomeActivity::class.java)
        val shown = mutableListOf<String>()
        var closed = false
        // The local server answers at once: the dialog may come and go between two polls.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Records the texts of every AnimatedInfoDialog as its view is created, so none is
            // missed even if it closes quickly.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is AnimatedInfoDialog) shown += texts(v)
            }
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is AnimatedInfoDialog) closed = true
            }
        }, false)
        val home = controller.setup().get()

        // The repair has stored movie 1003 again.
        waitFor { runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1003L) } }
        // The dialog has been destroyed, which is when closed turns true.
        waitFor { closed.takeIf { it } }
        // The only texts shown are the repair message and the confirm button.
        assertEquals(setOf(home.getString(R.string.reparando_contenido_danado), home.getString(R.string.ok_lo_entiendo)), shown.toSet())
        assertEquals("2B", app.getString2("versionRepairContent"))
    }

    @Test
    fun searchOpensOnRecommendationsWhoseTapOpensTheMovieOrTheSaga() {
        val repository = RepositoryProvider.getFavoriteRepository()
        // Long.MAX_VALUE as expirationDate keeps the content from ever counting as expired.
        repository.saveContent(Content(1003L, "Risas en la oficina", "Película", expirationDate = Long.MAX_VALUE))
        repository.saveContent(Content(1100L, "Noche de cometas", "Saga", expirationDate = Long.MAX_VALUE))
        var stored: List<Content>? = null
        // LiveData gives values only to an active observer, so observeForever is used; up to 8
        // recommendations are asked for.
        repository.getRecommendations(8).observeForever { stored = it }
        // Both rows must be readable before the search screen opens.
        waitFor { stored?.takeIf { it.size == 2 } }

        val search = Robolectric.buildActivity(SearchContentActivity::class.java).setup().get()
        // Waits until the adapter holds the two recommendations.
        val list = waitFor { search.findViewById<RecyclerView>(R.id.rvRecommendeds)?.takeIf { it.adapter?.itemCount == 2 } }

        // Content of type "Saga" opens SagaDetailActivity.
        rowWith(list, "Noche de cometas").performClick()
        val saga = shadowOf(search).nextStartedActivity
        assertEquals(SagaDetailActivity::class.java.name, saga.component?.className)
        assertEquals(1100L, saga.getLongExtra("contentId", 0))
        // Content of type "Película" opens MovieDetailActivity.
        rowWith(list, "Risas en la oficina").performClick()
        val movie = shadowOf(search).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, movie.component?.className)
        assertEquals(1003L, movie.getLongExtra("contentId", 0))
    }

    // The intent that DownloadNewContentActivity.start gives the splash's link (see SplashRoutingTest).
    private fun newContentIntent(cId: String): Intent =
        Intent(app, DownloadNewContentActivity::class.java).putExtra("cId", cId)
}
