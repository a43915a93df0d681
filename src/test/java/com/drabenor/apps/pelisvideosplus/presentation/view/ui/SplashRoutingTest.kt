/*
 * Builds SplashScreenActivity, with an optional link as its intent data, then returns the first
 * activity it starts. This checks where a launch goes once showHome is set. Firebase sign-in is
 * scripted: each test starts signed out and can make sign-ins fail, and tearDown clears that
 * failure and the app instances so neither carries into the next test.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import app.model.AppPreferences
import app.model.Movie
import com.drabenor.apps.pelisvideosplus.openStartedActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.utilities.putString
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The splash's routes after the first run: sign-in result, showHome, content database version, links. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        FirebaseAuth.getInstance().signOut()
    }

    @After
    fun clearFirebase() {
        FirebaseAuth.failSignInsForTests(null)
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun signInFailureGoesToNoInternetAndSuccessToHome() {
        app.putBoolean("showHome", true)
        // While sign-ins fail, the splash opens NoInternetAccessActivity. Once the failure is
        // cleared, the next launch goes home.
        FirebaseAuth.failSignInsForTests(IllegalStateException("no network"))
        openStartedActivity(routeFromSplash(), NoInternetAccessActivity::class.java)
        FirebaseAuth.failSignInsForTests(null)
        assertEquals(HomeActivity::class.java.name, routeFromSplash().component?.className)
    }

    @Test
    fun changedContentDatabaseVersionSetsUpTheApp() {
        signedInReturningUser()
        // The stored content version differs from versionDatabaseMovies in the preferences, and
        // that routes the launch to set-up instead of home.
        app.putString("versionDatabaseContent", "2026120101")
        app.putObject(AppPreferences(versionDatabaseMovies = "2026121601"))
        assertEquals(SettingUpAppActivity::class.java.name, routeFromSplash().component?.className)
    }

    @Test
    fun linksOpenTheScreensTheyName() {
        signedInReturningUser()
        val url = "http://127.0.0.1/movie-1001.mp4"
        // The uri parameter carries the URL as Base64 without line breaks. The opened player
        // receives it decoded, as its url extra.
        val encodedUrl = Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP)
        val play = openStartedActivity(routeFromSplash(link("/watch-movie", "tA" to "1", "uri" to encodedUrl)), WatchMovieDirectlyActivity::class.java)
        assertEquals(url, play.intent.getStringExtra("url"))

        RepositoryProvider.getFavoriteRepository().saveMovie(Movie(id = 1001L, title = "Movie 1001"))
        // The test polls until getMovieByIdNow finds the saved movie, so the tA=2 link below has a
        // stored movie to open.
        poll { runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1001L) } }
        val detail = openStartedActivity(routeFromSplash(link("/watch-movie", "tA" to "2", "id" to "1001")), MovieDetailActivity::class.java)
        assertEquals(1001L, Gson().fromJson(detail.intent.getStringExtra("movie"), Movie::class.java).id)
        // An id that is no number opens home, as a link to no screen does.
        assertEquals(HomeActivity::class.java.name, routeFromSplash(link("/watch-movie", "tA" to "2", "id" to "pelicula")).component?.className)

        // cId reaches the download screen as the same string, not as a number.
        val download = openStartedActivity(routeFromSplash(link("/new-content", "cId" to "2001")), DownloadNewContentActivity::class.java)
        assertEquals("2001", download.intent.getStringExtra("cId"))
    }

    private fun signedInReturningUser() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("user@example.com", "secret")
        app.putBoolean("showHome", true)
    }

    private fun link(path: String, vararg query: Pair<String, String>): Uri =
        Uri.Builder().scheme("https").authority("pelisvideosplus.page.link").path(path)
            .apply { query.forEach { appendQueryParameter(it.first, it.second) } }.build()

    private fun routeFromSplash(link: Uri? = null): Intent {
        val splash = Robolectric.buildActivity(
            SplashScreenActivity::class.java, Intent(app, SplashScreenActivity::class.java).setData(link)
        ).setup().get()
        return poll { ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); shadowOf(splash).nextStartedActivity }
    }

    private fun <T> poll(attempt: () -> T?): T {
        // 200 attempts, each idling the looper and sleeping 50 ms, make the 10 s the failure
        // message names. A non-null attempt returns at once.
        repeat(200) {
            attempt()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        fail("nothing came within 10 s")
        // fail always throws, but Kotlin sees it as returning Unit, so this throw lets the
        // function end with its T return type.
        throw AssertionError()
    }
}
