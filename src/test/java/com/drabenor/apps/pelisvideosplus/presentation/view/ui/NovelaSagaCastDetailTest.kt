/*
 * Opens the novela, saga, serie, cast and movie detail screens with a "contentId" extra, on the
 * catalogue that setUp syncs from the local server, and follows their clicks into the next
 * screens. Where one screen starts another, the test takes the intent from the shadow's
 * nextStartedActivity and builds the next activity from that same intent, so the extras checked
 * are the ones the app wrote. Dialogs and sheets are looked up in the activity's
 * supportFragmentManager by tag or class after idleMainLooper has run the pending work. Serie
 * progress is written straight into Room with saveProgress before the serie screen opens, so the
 * keep-watching dialog has something to offer.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.CastMember
import app.model.Chapter
import app.model.Movie
import app.model.Serie
import app.model.SerieUtility
import app.model.UserPreferences
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.idleMainLooper
import com.drabenor.apps.pelisvideosplus.itemAt
import com.drabenor.apps.pelisvideosplus.itemTextAt
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.storedFavorite
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.waitUntil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The novela and saga details, the cast screens and dialogs, the keep-watching dialog and the movie
 * detail's similar-movies row and trailer sheet, opened as the app opens them on the stand-ins' data
 * (the content sync's Room records and the stand-in TMDB).
 */
@RunWith(RobolectricTestRunner::class)
class NovelaSagaCastDetailTest {

    /**
     * The handle from startStandIns, kept so that tearDown stops this same server after each test.
     */
    private lateinit var server: LocalContentServer
    /**
     * A getter, so each use asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startStandIns()
        // Every test reads synced records, so a failed sync stops the run here.
        assertEquals(true, syncContentFromTheServer())
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun novelaListsItsChaptersAndTmdbCastAndPlaysTheTappedChapter() {
        val activity = open(NovelaDetailActivity::class.java, 2004L)
        val chapters = activity.findViewById<RecyclerView>(R.id.rvCapitulos)
        // Novela 2004 has three chapters, and the other checks wait until all three are bound.
        waitUntil { chapters.adapter?.itemCount == 3 }
        assertEquals("Amor en la hacienda", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // Chapter rows show the number, a dot and the chapter title.
        assertEquals("2. La carta", itemTextAt(chapters, 1, R.id.tv_title))
        // TMDB tv 800002: both credits act and have a picture.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvCasts).adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lbCasts).visibility)
        // Playing the second chapter must hand the player that chapter and the ones after it, here
        // chapters 2 and 3, with no videoSelectedPosi extra.
        itemAt(chapters, 1).findViewById<View>(R.id.img_play).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerForSerieActivity::class.java.name, started.component?.className)
        assertEquals(2004L, Gson().fromJson(started.getStringExtra("serie"), Serie::class.java).id)
        assertEquals(listOf(2, 3), Gson().fromJson(started.getStringExtra("chapters"), Array<Chapter>::class.java).map { it.chapter })
        assertFalse(started.hasExtra("videoSelectedPosi"))
        // The TMDB button opens the site's home page, not a record page.
        activity.findViewById<View>(R.id.btnShowTMDB).performClick()
        assertEquals("https://www.themoviedb.org/", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun novelaFavoriteButtonAddsAndRemovesTheNovela() {
        val activity = open(NovelaDetailActivity::class.java, 2004L)
        val button = activity.findViewById<View>(R.id.btnAddFavorite)
        waitUntil { button.visibility == View.VISIBLE }
        button.performClick()
        waitUntil { storedFavorite(2004L) != null }
        assertEquals("Amor en la hacienda", storedFavorite(2004L)!!.title)
        // The second click waits until the button is enabled again after the insert, so it is the
        // click that removes the novela.
        waitUntil { button.isEnabled }
        button.performClick()
        waitUntil { storedFavorite(2004L) == null }
    }

    @Test
    fun sagaFromItsMovieListsTheMoviesOldestFirstAndPlaysOneAfterTheAdAndTheLegalWarning() {
        // Stored before the screens are built, so the saga play path goes through the
        // interstitial.
        app.putObject(UserPreferences(isPremium = false))
        val movie = open(MovieDetailActivity::class.java, 1005L) // a movie of the saga: its "see saga" button
        waitUntil { movie.findViewById<View>(R.id.btnSeeSaga).visibility == View.VISIBLE }
        movie.findViewById<View>(R.id.btnSeeSaga).performClick()
        // The saga screen is built from the intent the movie's button started, so it gets exactly
        // the extras the movie detail wrote.
        val activity = Robolectric.buildActivity(SagaDetailActivity::class.java, shadowOf(movie).nextStartedActivity).setup().get()
        val movies = activity.findViewById<RecyclerView>(R.id.rv_sagas)
        waitUntil { movies.adapter?.itemCount == 2 }
        assertEquals("Noche de cometas (Saga)", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // Index 0 must be the original and index 1 its sequel.
        assertEquals("Noche de cometas", itemTextAt(movies, 0, R.id.txt_title))
        assertEquals("Noche de cometas 2", itemTextAt(movies, 1, R.id.txt_title))
        val second = itemAt(movies, 1)
        // This is the same three-click order as the movie detail: the ad, then the legal warning,
        // then the source picker.
        second.performClick() // the interstitial
        idleMainLooper()
        second.performClick()
        assertEquals(LegalWarningActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        second.performClick() // two sources: the picker opens
        idleMainLooper()
        val sources = activity.supportFragmentManager.fragments.filterIsInstance<SelectSourcesDialog>().single()
        // The first source, so the player must receive index 0.
        itemAt(sources.requireView().findViewById(R.id.rvSources), 0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerForMovieActivity::class.java.name, started.component?.className)
        assertEquals(0, started.getIntExtra("videoSelectedPosi", -1))
        assertEquals(1005L, Gson().fromJson(started.getStringExtra("movie"), Movie::class.java).id)
    }

    @Test
    fun sagaFavoriteButtonStoresTheSaga() {
        val activity = open(SagaDetailActivity::class.java, 1100L)
        val button = activity.findViewById<View>(R.id.btnAddFavorite)
        // No visibility check here; a filled title shows that the saga has loaded before its
        // favorite is added.
        waitUntil { activity.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
        button.performClick()
        waitUntil { storedFavorite(1100L) != null }
        // A saga is stored with typeContent "Saga".
        assertEquals("Saga", storedFavorite(1100L)!!.typeContent)
    }

    @Test
    fun castTapInTheMovieDetailOpensTheTmdbPersonAndTheirContent() {
        val movie = open(MovieDetailActivity::class.java, 1001L)
        val casts = movie.findViewById<RecyclerView>(R.id.rvCasts)
        waitUntil { casts.adapter?.itemCount == 3 }
        itemAt(casts, 0).performClick() // least popular first: Rodrigo Paz
        val castIntent = shadowOf(movie).nextStartedActivity
        assertEquals(CastDetailsActivity::class.java.name, castIntent.component?.className)
        // The person screen is built from the intent the cast row started.
        val activity = Robolectric.buildActivity(CastDetailsActivity::class.java, castIntent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_cast_name)
        waitUntil { name.text.isNotEmpty() }
        assertEquals("Rodrigo Paz", name.text.toString())
        assertEquals("Lima, Perú", activity.findViewById<TextView>(R.id.tv_place_birth).text.toString())
        assertEquals("Actor de carácter con más de cuarenta películas.", activity.findViewById<TextView>(R.id.tv_biography).text.toString())
        // His movies and series in the synced catalogue, newest first.
        val movies = activity.findViewById<RecyclerView>(R.id.rvMovies)
        val series = activity.findViewById<RecyclerView>(R.id.rvSeries)
        // Both lists are filled asynchronously, so the wait covers both counts: two movies and one
        // serie.
        waitUntil { movies.adapter?.itemCount == 2 && series.adapter?.itemCount == 1 }
        // Newest first puts the sequel at index 0 and movie 1001 at index 1, which the next click
        // opens.
        assertEquals("Noche de cometas 2", itemTextAt(movies, 0, R.id.tvMovieName))
        itemAt(movies, 1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, opened.component?.className)
        assertEquals(1001L, opened.getLongExtra("contentId", 0))
        itemAt(series, 0).performClick()
        // A serie row opens its screen with a contentId too, here 2001.
        assertEquals(2001L, shadowOf(activity).nextStartedActivity.getLongExtra("contentId", 0))
    }

    @Test
    fun movieCastDialogListsTheTmdbCastAndATapOpensThePerson() {
        val activity = open(MovieDetailActivity::class.java, 1001L)
        show(activity, "El último faro", "900001")
        // Idling runs the pending fragment transaction, so findFragmentByTag can find the dialog
        // under its class-name tag.
        idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag(MovieCastDialog::class.java.name) as MovieCastDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvContents)
        waitUntil { list.adapter?.itemCount == 3 }
        assertEquals("Lucía Ferrer", itemTextAt(list, 2, R.id.tvCastName))
        itemAt(list, 2).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CastDetailsActivity::class.java.name, started.component?.className)
        // The person travels as Gson JSON under the CastMember class name as key, and the third
        // row is id 700002.
        assertEquals(700002, Gson().fromJson(started.getStringExtra(CastMember::class.java.name), CastMember::class.java).id)
    }

    @Test
    fun halfWatchedChapterOffersToResumeItOrToClose() {
        // The saved progress is season 1, chapter 2, with 600,000 ms (ten minutes) watched.
        saveProgress(SerieUtility(serieId = 2001L, chapterId = "2001-s1-e2", title = "Ciudad de ecos", season = 1, chapter = 2, timeDisplayed = 600000L))
        val activity = open(SerieDetailActivity::class.java, 2001L)
        // The dialog's view must exist before its buttons are used, and the chapter list must be
        // loaded as well.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvCapitulos).adapter?.itemCount == 2 && keepWatching(activity)?.view != null }
        val dialog = keepWatching(activity)!!
        waitUntil { dialog.requireView().findViewById<TextView>(R.id.lbTitle).text.isNotEmpty() }
        assertEquals("2. Reflejos", dialog.requireView().findViewById<TextView>(R.id.lbTitle).text.toString())
        dialog.requireView().findViewById<View>(R.id.btnPlay).performClick()
        idleMainLooper()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerForSerieActivity::class.java.name, started.component?.className)
        // Resuming hands the player only the saved chapter, identified by its id.
        assertEquals(listOf("2001-s1-e2"), Gson().fromJson(started.getStringExtra("chapters"), Array<Chapter>::class.java).map { it.id })
        // Playing dismisses the dialog.
        assertNull(keepWatching(activity))

        // A second open shows the dialog again, so the progress is still stored after the resume.
        val again = open(SerieDetailActivity::class.java, 2001L)
        waitUntil { keepWatching(again)?.view != null }
        keepWatching(again)!!.requireView().findViewById<View>(R.id.btnClose).performClick()
        idleMainLooper()
        assertNull(keepWatching(again))
        // Closing dismisses the dialog and starts nothing.
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun movieDetailShowsSimilarCatalogueMoviesAndOpensOne() {
        val activity = open(MovieDetailActivity::class.java, 1001L)
        val similar = activity.findViewById<RecyclerView>(R.id.rvMovies)
        // TMDB's similar movies of 900001 that the catalogue holds: only 900004 (movie 1005).
        waitUntil { similar.adapter?.itemCount ?: 0 > 0 }
        // The similar-movies label shows only when at least one such movie is in the catalogue.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lbMovies).visibility)
        assertEquals(1, similar.adapter!!.itemCount)
        assertEquals("Noche de cometas 2", itemTextAt(similar, 0, R.id.tvMovieName))
        itemAt(similar, 0).performClick()
        // A similar movie opens by contentId, here 1005.
        assertEquals(1005L, shadowOf(activity).nextStartedActivity.getLongExtra("contentId", 0))
    }

    @Test
    fun trailerButtonOpensTheTrailerSheetWithTheMoviesVideo() {
        val activity = open(MovieDetailActivity::class.java, 1001L)
        val button = activity.findViewById<View>(R.id.btnPlayPreview)
        waitUntil { button.visibility == View.VISIBLE }
        button.performClick()
        idleMainLooper()
        // The sheet is found by its class-name tag, and it must hold the YouTube id of movie
        // 1001's trailer.
        val sheet = activity.supportFragmentManager.findFragmentByTag(YoutubePreviewSheet::class.java.name) as YoutubePreviewSheet
        assertEquals("yt1001", sheet.youtubeId)
    }

    @Test
    fun movieMissingFromTheCatalogueTellsTheUserItIsBeingUpdated() {
        // Id 4242 is not in the synced catalogue.
        val activity = open(MovieDetailActivity::class.java, 4242L)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Estamos actualizando el contenido, espere por favor", ShadowToast.getTextOfLatestToast())
        // The screen stays open behind the toast instead of closing.
        assertFalse(activity.isFinishing)
    }

    /**
     * This builds any of these screens with the Long contentId extra and runs it through setup().
     */
    private fun <T : Activity> open(type: Class<T>, id: Long): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("contentId", id)).setup().get()

    /**
     * The nullable cast gives null when no dialog is shown, which the assertNull checks rely on.
     */
    private fun keepWatching(activity: SerieDetailActivity) =
        activity.supportFragmentManager.findFragmentByTag("KeepWatchingChapterFragment") as KeepWatchingChapterDialog?

    // As the serie player records the progress of a chapter.
    private fun saveProgress(progress: SerieUtility) =
        runBlocking(Dispatchers.IO) { MoviesDatabase.getDatabase(app).getSerieUtilityDao().insert(progress) }
}
