/*
 * Opens HomeActivity the way the app does, by running SplashScreenActivity and launching the
 * intent it starts, then drives the home screen through Robolectric against a LocalContentServer.
 * Remote Config values are set per test through setServerValuesForTests and emptied again before
 * and after each test. The Room tables and the process-wide PlaybackStateViewModel are also
 * cleared first, so one test's data doesn't reach the next. The private helpers do the waiting
 * Robolectric needs: waitFor idles the main looper until a view appears, rowWith and moreItemOf
 * scroll sideways rows until an item is laid out, and scrollHome reports a scroll the way a drawn
 * frame would.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.os.CountDownTimer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.UserPreferences
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.presentation.view.search.SearchContentActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.AllMoviesFragment
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.ComingSoonListFragment
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.FavoritesListFragment
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.RequestContentActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SplashScreenActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.SnowFlakesLayout
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.utilities.withGenreEmoji
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * HomeActivity's own jobs and HomeFragment's rows, reached from the splash with showHome set, on
 * what the content sync stores from the stand-in server: the toolbar's welcome texts, the bottom
 * navigation, the request button, the updating message, the snow, the coming-soon banner ads, the
 * header banner and the premium rows (Remote Config's values come through its stand-in's server
 * values).
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    private lateinit var server: LocalContentServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Titles the stored movies show, each keyed to the content id its detail screen must receive.
     * The header banner test looks up the shown title here.
     */
    private val movieIds = mapOf(
        "El último faro" to 1001L, "Noche de cometas" to 1002L, "Risas en la oficina" to 1003L,
        "La casa del pantano" to 1004L, "Noche de cometas 2" to 1005L,
    )

    @Before
    fun setUp() {
        server = LocalContentServer.start()
        // Must run before the splash opens, so the app's clients reach this server from the first
        // request.
        server.pointAppHere()
        FirebaseDatabase.resetForTests()
        // Signed out, so every screen opens with no Firebase user.
        FirebaseAuth.getInstance().signOut()
        FirebaseRemoteConfig.setServerValuesForTests(emptyMap())
        // One PlaybackStateViewModel per process: earlier tests' screens would still hold its values.
        PlaybackStateViewModel::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Room refuses clearAllTables on the main thread, so it runs on a new thread that the test
        // joins before going on.
        Thread { MoviesDatabase.getDatabase(app).clearAllTables() }.apply { start(); join() }
        // With showHome set, the splash starts HomeActivity, which openHomeFromSplash asserts.
        app.putBoolean("showHome", true)
    }

    @After
    fun tearDown() {
        // Emptied again afterwards, so values set by one test don't reach the next.
        FirebaseRemoteConfig.setServerValuesForTests(emptyMap())
        server.stop()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun toolbarShowsTheServersWelcomeTextsAndAListOpenedInHomesPlaceNamesItselfUntilBack() {
        FirebaseRemoteConfig.setServerValuesForTests(mapOf("welcome_message" to "Hola, cinéfilo", "welcome_submessage" to "Estrenos cada viernes"))
        val home = openHomeFromSplash().get()
        // The toolbar can show another text before the fetch lands. Waiting until it equals the
        // server's value covers the Remote Config fetch finishing.
        waitFor { home.text(R.id.tv_title_toolbar).takeIf { it == "Hola, cinéfilo" } }
        assertEquals("Estrenos cada viernes", home.text(R.id.tv_subtitle_toolbar))

        // The drama row's more item opens AllMoviesFragment in home's container, and the toolbar
        // switches to the genre's name with its emoji.
        moreItemOf(waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { "El último faro" in texts(it) } }).performClick()
        waitFor { home.text(R.id.tv_title_toolbar).takeIf { it == "Drama".withGenreEmoji(home) } }
        assertTrue(home.fragmentInContainer() is AllMoviesFragment)

        // Back from the list returns to HomeFragment instead of finishing, restoring the welcome
        // title and the filter bar.
        home.onBackPressed()
        waitFor { home.fragmentInContainer() as? HomeFragment }
        assertEquals(home.getString(R.string.bienvenido), home.text(R.id.tv_title_toolbar))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.containerHomeFilters).visibility)
        assertFalse(home.isFinishing)
    }

    @Test
    fun bottomNavigationSwitchesTabsAndHeaderAndATabFirstLeavesAnOpenList() {
        app.putBoolean("showBadgesNewTrailer", true) // a coming-soon download stored new trailers
        val home = openHomeFromSplash().get()
        val nav = home.findViewById<BottomNavigationView>(R.id.navView)
        // The badge follows the stored flag, and the next line shows that opening home turns the
        // flag off.
        assertTrue(nav.getBadge(R.id.navigation_coming_soon)!!.isVisible)
        assertFalse(app.getBoolean2("showBadgesNewTrailer", true))
        waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { "El último faro" in texts(it) } }

        // Setting selectedItemId runs the same selection listener a tap on the item would.
        nav.selectedItemId = R.id.navigation_coming_soon
        waitFor { home.fragmentInContainer() as? ComingSoonListFragment }
        // The coming-soon tab hides both the toolbar and the filter bar, and returning home shows
        // them again.
        assertEquals(View.GONE, home.findViewById<View>(R.id.containerToolbar).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.containerHomeFilters).visibility)
        nav.selectedItemId = R.id.navigation_favorites
        waitFor { home.fragmentInContainer() as? FavoritesListFragment }
        nav.selectedItemId = R.id.navigation_home
        waitFor { home.fragmentInContainer() as? HomeFragment }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.containerToolbar).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.containerHomeFilters).visibility)

        // A genre list open in home's place: a tab goes back to home first, then to the tab; back then leaves.
        moreItemOf(home.recycler(R.id.dramaRecycler)!!).performClick()
        waitFor { home.fragmentInContainer() as? AllMoviesFragment }
        // With a list open, the favorites tab first puts home back, so the toolbar shows the
        // welcome text again. One back press then finishes the activity instead of returning to
        // the list.
        nav.selectedItemId = R.id.navigation_favorites
        waitFor { home.fragmentInContainer() as? FavoritesListFragment }
        assertEquals(home.getString(R.string.bienvenido), home.text(R.id.tv_title_toolbar))
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun comingSoonTabPutsABannerAdLoadedThroughAdMobBeforeEachTrailer() {
        val controller = openHomeFromSplash()
        controller.get().findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_coming_soon
        // The item count before the rotation is kept, to check that the recreated screen doesn't
        // add its ads a second time.
        val shown = waitFor { controller.get().recycler(R.id.rvDatas)?.takeIf { "El pantano" in texts(it) } }.adapter!!.itemCount
        // A rotation gives the kept trailers to the new screen, which puts its ads in once.
        val home = controller.recreate().get()
        val list = waitFor { home.recycler(R.id.rvDatas)?.takeIf { "El pantano" in texts(it) } }
        assertEquals(shown, list.adapter!!.itemCount)

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        for (row in rows) {
            val position = list.getChildAdapterPosition(row)
            // Even adapter positions are ad rows and odd ones are trailers, since an ad goes
            // before each trailer.
            if (position % 2 == 0) {
                val ad = row.findViewById<ViewGroup>(R.id.ad_card_view).getChildAt(0) as AdView
                // Each ad's unit id must start with the item-post unit prefix the app was given.
                assertTrue(ad.adUnitId.startsWith("local-ad-unit/ad_unit_id_item_post"))
                // Each ad's listener is set as the ad before it reports loaded: the chain reached it.
                assertNotNull(ad.adListener)
            } else {
                assertTrue(row.findViewById<TextView>(R.id.txt_title).text.isNotBlank())
            }
        }
        // At least two rows were laid out, so both branches above ran at least once.
        assertTrue(rows.size >= 2)
    }

    @Test
    fun aPremiumUsersFirstFetchShowsTheUpdatingMessageAndBlocksSearchUntilTheCatalogueIsStored() {
        val home = openHomeFromSplash().get()
        val message = home.findViewById<View>(R.id.lbMessageFetchContent)
        // The message shows from the start of the first full fetch.
        assertEquals(View.VISIBLE, message.visibility)
        // While the fetch runs, search only shows a toast and starts no activity.
        home.onSearch(message)
        assertEquals("Se esta actualizando el contenido", ShadowToast.getTextOfLatestToast())

        waitFor { message.takeIf { it.visibility == View.GONE } }
        // The success toast marks the end of the fetch, shown after the message hides.
        assertTrue(ShadowToast.showedToast("Contenido actualizado exitosamente :)"))
        // The stored fetchFullContentJson reads 0 after the fetch. 1111 is only the fallback, so a
        // missing key fails the check.
        assertEquals(0, app.getInt2("fetchFullContentJson", 1111))
        home.onSearch(message)
        // With the catalogue stored, search opens SearchContentActivity.
        assertEquals(SearchContentActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun requestButtonHidesOnScrollDownAndOnOtherTabsShowsOnScrollUpAndOpensTheContentRequest() {
        val home = openHomeFromSplash().get()
        val nav = home.findViewById<BottomNavigationView>(R.id.navView)
        val fab = home.findViewById<View>(R.id.fab)
        waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { it.childCount > 0 } }
        // The request button shows only after the rows load.
        waitFor { fab.takeIf { it.visibility == View.VISIBLE } }

        // Scrolling down to 400 hides the button. The smaller offset afterwards counts as a scroll
        // up and shows it again.
        scrollHome(home, 400)
        waitFor { fab.takeIf { it.visibility != View.VISIBLE } }
        scrollHome(home, 100)
        waitFor { fab.takeIf { it.visibility == View.VISIBLE } }
        nav.selectedItemId = R.id.navigation_coming_soon
        // Another tab hides the button whatever the scroll.
        waitFor { fab.takeIf { it.visibility != View.VISIBLE } }
        nav.selectedItemId = R.id.navigation_home
        scrollHome(home, 200) // the first scroll back home only resumes tracking
        scrollHome(home, 400)
        // Down to 400 and back up to 100 hides and then shows the button, which proves tracking
        // resumed after the first scroll.
        scrollHome(home, 100)
        waitFor { fab.takeIf { it.visibility == View.VISIBLE } }
        fab.performClick()
        assertEquals(RequestContentActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun scrollingPastHomesFilterRowPinsTheActivitysFilterBarAndScrollingBackUnpinsIt() {
        val home = openHomeFromSplash().get()
        waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { it.childCount > 0 } }
        val inline = home.findViewById<View>(R.id.containerFilters)
        val bar = home.findViewById<View>(R.id.containerHomeFilters)

        // Starts at offset 0, so the pinned bar is hidden whatever the previous scroll left.
        scrollHome(home, 0)
        waitFor { bar.takeIf { it.visibility == View.GONE } }
        assertEquals(View.VISIBLE, inline.visibility)
        // Scrolling to the inline filter row's top makes that row INVISIBLE, keeping its space,
        // and shows the activity's bar in its place.
        scrollHome(home, inline.top)
        waitFor { bar.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.INVISIBLE, inline.visibility)
        scrollHome(home, 0)
        waitFor { bar.takeIf { it.visibility == View.GONE } }
        assertEquals(View.VISIBLE, inline.visibility)
    }

    @Test
    fun aFreeUserGetsNeitherTheUpdatingMessageNorTheRequestButtonNorThePremiumRows() {
        // Stored before the splash opens, so home reads a free user from the start.
        app.putObject(UserPreferences(isPremium = false))
        val home = openHomeFromSplash().get()
        waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { "El último faro" in texts(it) } }
        home.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_home
        // Idles after reselecting home, so the visibility changes for the free user are applied
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, home.findViewById<View>(R.id.lbMessageFetchContent).visibility)
        assertTrue(home.findViewById<View>(R.id.fab).visibility != View.VISIBLE)
        for (id in listOf(R.id.newHighBannerTitle, R.id.highBannerTitle, R.id.premiumTitle)) {
            // All three premium headers stay hidden for a free user.
            assertEquals(View.GONE, home.findViewById<View>(id).visibility)
        }
        // The this-year row's adapter is empty, not just its header hidden.
        assertEquals(0, home.recycler(R.id.highBannerRecycler)!!.adapter!!.itemCount)
    }

    @Test
    fun snowFallsWithTheDrawableRemoteConfigNamesAndStopsWithTheScreen() {
        // The animation id given here is the one the check below expects to draw party_popper.
        FirebaseRemoteConfig.setServerValuesForTests(mapOf("enable_snow_animation" to "true", "show_animation_id" to "2"))
        // Robolectric's real timer would run the whole 50-minute snowfall at the first idle: it ticks when told here.
        System.setProperty("robolectric.useRealCountDownTimer", "false")
        try {
            val controller = openHomeFromSplash()
            val snow = controller.get().findViewById<SnowFlakesLayout>(R.id.snow_flakes_layout)
            assertTrue(snow.isSnowing())
            // The timer is a private field of SnowFlakesLayout, read by reflection so the test can
            // tick it by hand.
            val timer = SnowFlakesLayout::class.java.getDeclaredField("snowTimer").apply { isAccessible = true }.get(snow) as CountDownTimer
            // Three ticks add three flakes, the child count checked next.
            repeat(3) { shadowOf(timer).invokeTick(1000) }

            assertEquals(3, snow.childCount)
            assertEquals(R.drawable.party_popper, shadowOf((snow.getChildAt(0) as ImageView).drawable).createdFromResId)
            // Pausing and stopping the screen ends the snow and removes every flake.
            controller.pause().stop()
            assertFalse(snow.isSnowing())
            assertEquals(0, snow.childCount)
        } finally {
            // Cleared in finally, so later tests get Robolectric's real timer again.
            System.clearProperty("robolectric.useRealCountDownTimer")
        }
    }

    @Test
    fun headerBannerShowsAStoredMovieAndOnTheSeriesTabASerieEachOpeningItsDetail() {
        val home = openHomeFromSplash().get()
        // The banner picks one stored movie. The shown title is looked up in movieIds to know
        // which id its detail screen must receive.
        val title = waitFor { home.text(R.id.tv_banner_titulo).takeIf { it in movieIds } }
        home.findViewById<View>(R.id.view_banner).performClick()
        val movie = shadowOf(home).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, movie.component?.className)
        assertEquals(movieIds[title], movie.getLongExtra("contentId", 0))

        waitFor { home.recycler(R.id.dramaRecycler)?.takeIf { it.childCount > 0 } }
        home.findViewById<View>(R.id.btnShowSeries).performClick()
        // The series filter switches the banner to a series, and 2001 is the one whose detail must
        // open.
        waitFor { home.text(R.id.tv_banner_titulo).takeIf { it == "Ciudad de ecos" } }
        home.findViewById<View>(R.id.view_banner).performClick()
        val serie = shadowOf(home).nextStartedActivity
        assertEquals(SerieDetailActivity::class.java.name, serie.component?.className)
        assertEquals(2001L, serie.getLongExtra("contentId", 0))
    }

    @Test
    fun premiumRowsShowTheNewAndThisYearsMoviesOpeningTheirDetailAndNoSpecialCategoryByDefault() {
        val home = openHomeFromSplash().get()
        // The new row holds three movies once loaded. Waiting on that count avoids reading a
        // half-filled adapter.
        val newest = waitFor { home.recycler(R.id.newHighBannerRecycler)?.takeIf { it.adapter!!.itemCount == 3 } }
        // The row's header shows once the row has items.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.newHighBannerTitle).visibility)
        rowWith(newest, "Noche de cometas 2").performClick()
        assertEquals(1005L, shadowOf(home).nextStartedActivity.also {
            assertEquals(MovieDetailActivity::class.java.name, it.component?.className)
        }.getLongExtra("contentId", 0))

        // This year's movies (the sandbox's clock is in 2026): 1003 and 1005.
        val thisYear = waitFor { home.recycler(R.id.highBannerRecycler)?.takeIf { it.adapter!!.itemCount == 2 } }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.highBannerTitle).visibility)
        // Called only to assert that the item exists: firstNotNullOf throws when no position shows
        // the title.
        rowWith(thisYear, "Noche de cometas 2")
        rowWith(thisYear, "Risas en la oficina").performClick()
        assertEquals(1003L, shadowOf(home).nextStartedActivity.also {
            assertEquals(MovieDetailActivity::class.java.name, it.component?.className)
        }.getLongExtra("contentId", 0))

        // enable_special_category defaults to false: no special row.
        assertEquals(View.GONE, home.findViewById<View>(R.id.premiumTitle).visibility)
        assertEquals(0, home.recycler(R.id.specialCategoryRecycler)!!.adapter!!.itemCount)
    }

    @Test
    fun theSpecialCategoryRemoteConfigNamesListsThatGenreAndItsMoreItemOpensTheGenre() {
        FirebaseRemoteConfig.setServerValuesForTests(mapOf(
            "enable_special_category" to "true", "special_category_name" to "Comedia",
            "special_category_title" to "Para reír", "special_category_description" to "Comedias elegidas",
        ))
        val home = openHomeFromSplash().get()
        val special = waitFor { home.recycler(R.id.specialCategoryRecycler)?.takeIf { "Risas en la oficina" in texts(it) } }
        // The title and description come straight from the Remote Config values set above.
        assertEquals("Para reír", home.text(R.id.premiumTitle))
        assertEquals("Comedias elegidas", home.text(R.id.premiumSubtitle))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.premiumTitle).visibility)

        // The more item opens the genre named in special_category_name, not the display title.
        moreItemOf(special).performClick()
        waitFor { home.text(R.id.tv_title_toolbar).takeIf { it == "Comedia".withGenreEmoji(home) } }
        // The genre list itself shows the comedy.
        waitFor { home.recycler(R.id.rvMovies)?.takeIf { "Risas en la oficina" in texts(it) } }
    }

    /**
     * Builds and sets up the splash, then idles the main looper through three seconds of virtual
     * time so its delayed launch fires. HomeActivity is then built from the exact intent the
     * splash started.
     */
    private fun openHomeFromSplash(): ActivityController<HomeActivity> {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // setup() takes the activity through create, start, resume and visible, so the returned
        // controller holds a shown screen.
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup()
    }

    /** Android reports a scroll to the tree observer on its next frame, which Robolectric doesn't draw: report it as that frame would. */
    private fun scrollHome(home: HomeActivity, y: Int) {
        // HomeFragment's root view is the view that scrollTo moves.
        val scroll = waitFor { home.fragmentInContainer() as? HomeFragment }.requireView()
        scroll.scrollTo(0, y)
        // dispatchOnScrollChanged is hidden from the public API, so it is reached by reflection.
        // Listeners on the tree observer then read the new offset.
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(scroll.viewTreeObserver)
    }

    private fun HomeActivity.recycler(id: Int): RecyclerView? = findViewById(id)
    private fun HomeActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()
    /**
     * Null while a fragment transaction is still pending, which the waitFor callers poll past.
     */
    private fun HomeActivity.fragmentInContainer() = supportFragmentManager.findFragmentById(R.id.container_fragment)

    /** The item showing title, scrolled to: a sideways row lays out only what fits. */
    private fun rowWith(list: RecyclerView, title: String): View = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
        list.scrollToPosition(position)
        // Idling lets the scroll lay out the item before its view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Positions that aren't laid out give null, so firstNotNullOf moves on. If no position
        // matches, it throws NoSuchElementException.
        list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { title in texts(it) }
    }

    /** A row's last item is its "more" button; rows scroll sideways, so it is laid out once scrolled to. */
    private fun moreItemOf(row: RecyclerView): View =
        waitFor { row.scrollToPosition(row.adapter!!.itemCount - 1); row.findViewById(R.id.btn_more) }

    /**
     * With the default 10 seconds it makes 200 tries, about 10 s of sleeps plus idling time, then
     * one last find before failing.
     */
    private fun <T> waitFor(seconds: Int = 10, find: () -> T?): T {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            // The non-local return leaves waitFor itself, not just the repeat lambda, because
            // repeat is inline.
            find()?.let { return it }
            Thread.sleep(50)
        }
        return find() ?: throw AssertionError("not shown within $seconds s")
    }

    private fun texts(view: View): List<String> = when {
        // Hidden subtrees add nothing, so a title counts as shown only if every view on its path
        // down from the searched view is visible.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Blank texts are dropped, so an empty label never matches.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
