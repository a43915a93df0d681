/*
 * Starts the local server and signs out before each test, then builds each start-up screen with
 * the given AppPreferences put into its intent. Each test checks what the screen shows, stores or
 * starts next. Results that arrive later are read through waitFor, and routeFromSplash advances
 * the main looper 3 s per attempt while it waits for the splash to start something. The ad test
 * walks the counterShowAppOpenAd preference through several launches, and the network test drives
 * the connectivity callbacks the app registered.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.model.AppPreferences
import com.drabenor.apps.pelisvideosplus.AdConfig
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.getStringOrDefault
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.utilities.putString
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The start-up screens behind the splash: the intro (its access-code gate stays closed), the content set-up,
 * the app-state screens' buttons, the every-fifth-launch app-open ad and the network monitor.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A var because the retry test replaces it, so tearDown stops whichever server is current.
     */
    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = startStandIns()
        FirebaseAuth.getInstance().signOut()
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun introShowsThePrivacyPolicyAndRefusesWrongOrEmptyCodes() {
        val intro = open(IntroActivity::class.java, AppPreferences())
        val policy = intro.supportFragmentManager.findFragmentByTag("ShowSMSPrivacyPolicyFragment") as PrivacyPolicyDialog
        // The policy dialog is not cancelable, so only its Next button removes it; the idle below
        // lets that removal complete.
        assertFalse(policy.isCancelable)
        assertEquals(app.getString(R.string.sms_privacypolicy), policy.requireView().findViewById<TextView>(R.id.tv_privacypolicy).text.toString())
        policy.requireView().findViewById<View>(R.id.btnNext).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(intro.supportFragmentManager.findFragmentByTag("ShowSMSPrivacyPolicyFragment"))

        intro.findViewById<EditText>(R.id.inputCode).setText("codigo-falso")
        intro.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(app.getString(R.string.codigo_invalido), ShadowToast.getTextOfLatestToast())
        // A code made only of spaces counts as empty. It gets the must-enter-a-code message, not
        // the invalid-code one.
        intro.findViewById<EditText>(R.id.inputCode).setText("   ")
        intro.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(app.getString(R.string.debe_ingresar_un_codigo), ShadowToast.getTextOfLatestToast())
        // Neither refused code starts an activity.
        assertNull(shadowOf(intro).nextStartedActivity)

        // The way to ask for a code: WhatsApp.
        intro.findViewById<View>(R.id.btnWhatsApp).performClick()
        assertEquals("api.whatsapp.com", shadowOf(intro).nextStartedActivity.data?.host)
    }

    @Test
    fun firstSetUpStoresTheBundledContentAndOpensHomeFromThenOn() {
        val setUp = open(SettingUpAppActivity::class.java, AppPreferences(versionDatabaseMovies = "2026121601"))
        assertEquals(HomeActivity::class.java.name, waitFor { shadowOf(setUp).nextStartedActivity }.component?.className)
        // After set-up, showHome is true, agregarTodaData is false, and the stored content version
        // is the preferences' versionDatabaseMovies.
        assertTrue(app.getBoolean2("showHome", false))
        assertFalse(app.getBoolean2("agregarTodaData", true))
        assertEquals("2026121601", app.getStringOrDefault("versionDatabaseContent", ""))
        assertEquals("El último faro", runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1001L) }?.title)
    }

    @Test
    fun newContentVersionIsDownloadedFromTheServerAndAFailedDownloadCanBeRetried() {
        // agregarTodaData false, together with a stored version that differs from the preferences'
        // one, makes set-up download from the server.
        app.putBoolean("agregarTodaData", false)
        app.putString("versionDatabaseContent", "2026120101")
        server.stop() // the feeds can't be reached
        val setUp = open(SettingUpAppActivity::class.java, AppPreferences(versionDatabaseMovies = "2026121601"))
        val tryAgain = waitFor { setUp.findViewById<View>(R.id.tryAgain).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(app.getString(R.string.message_warning_4), setUp.findViewById<TextView>(R.id.messageText).text.toString())
        // The failed download leaves the stored version unchanged.
        assertEquals("2026120101", app.getStringOrDefault("versionDatabaseContent", ""))

        // A new server is started and pointAppHere is called on it before the retry. The retry
        // then reaches home and stores the new version.
        server = LocalContentServer.start()
        server.pointAppHere()
        tryAgain.performClick()
        assertEquals(HomeActivity::class.java.name, waitFor { shadowOf(setUp).nextStartedActivity }.component?.className)
        assertEquals("2026121601", app.getStringOrDefault("versionDatabaseContent", ""))
        // 1005 is only in the server's new-content feed.
        assertEquals("Noche de cometas 2", runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1005L) }?.title)
    }

    @Test
    fun maintenanceScreenCountsDownToTheEndOfTheMaintenance() {
        // The end lies 26 h 3 min 30 s ahead, which shows as 1 day 2 h. The minutes read 03, or 02
        // if a moment passes before the timer renders, hence 0[23] in the pattern.
        val end = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(26) + TimeUnit.MINUTES.toMillis(3) + 30_000
        val screen = open(AppInMaintenanceActivity::class.java, AppPreferences(appStatus = 2, maintenanceTime = end))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.findViewById<TextView>(R.id.tv_timer).text.toString().matches(Regex("01d:02h:0[23]m:\\d\\ds ")))
    }

    @Test
    fun appStateScreensOpenTheStoreOrTryAgain() {
        val newVersion = Robolectric.buildActivity(NewVersionActivity::class.java).setup().get()
        newVersion.findViewById<View>(R.id.btnOpenStore).performClick()
        val store = shadowOf(newVersion).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        // The store intent is pinned to the com.android.vending package, with the app's details
        // page as its data.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.videoapp", store.dataString)

        val newApp = Robolectric.buildActivity(NewAppActivity::class.java).setup().get()
        newApp.findViewById<View>(R.id.btnOpenStore).performClick()
        assertEquals("https://links.example/new_app_store", shadowOf(newApp).nextStartedActivity.dataString)

        val noInternet = Robolectric.buildActivity(NoInternetAccessActivity::class.java).setup().get()
        noInternet.findViewById<View>(R.id.btn_refresh).performClick()
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(noInternet).nextStartedActivity.component?.className)
        // The splash intent is started at once, but the screen is finishing only after the looper
        // has moved on by a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(noInternet.isFinishing)
    }

    @Test
    fun everyFifthLaunchWaitsForTheAppOpenAdBeforeGoingOn() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("user@example.com", "secret")
        app.putBoolean("showHome", true)
        // Starting from 2, the launch goes straight home and the counter becomes 3: a launch short
        // of the fifth only adds one.
        app.putInt("counterShowAppOpenAd", 2)
        assertEquals(HomeActivity::class.java.name, routeFromSplash().component?.className)
        assertEquals(3, app.getInt2("counterShowAppOpenAd", 0))

        repeat(2) { // the first fifth launch loads the ad, the next one at the latest shows it
            // At 4, the fifth launch holds the splash: nothing starts within the first 4 s, home
            // starts after more 1 s steps, and the counter goes back to 1.
            app.putInt("counterShowAppOpenAd", 4)
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
            assertNull(shadowOf(splash).nextStartedActivity) // the ad is awaited 5 s
            assertEquals(HomeActivity::class.java.name, waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); shadowOf(splash).nextStartedActivity }.component?.className)
            assertEquals(1, app.getInt2("counterShowAppOpenAd", 0))
        }
        // At least one of the two launches logged, under AdConfig.LOG_TAG, that the ad was shown.
        assertTrue(ShadowLog.getLogsForTag(AdConfig.LOG_TAG).any { it.msg == "onAdShowedFullScreenContent." })
        // A return to the app, with the next ad loaded, counts towards the fifth too.
        ShadowLooper.idleMainLooper()
        (app as PelisVideosPlusApp).onMoveToForeground()
        // onMoveToForeground takes the counter from 1 to 2.
        assertEquals(2, app.getInt2("counterShowAppOpenAd", 0))
    }

    @Test
    fun networkMonitorRecordsWhetherTheDeviceIsOnline() {
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // The app has registered at least one network callback, and the test drives each of them
        // directly.
        assertTrue(callbacks.isNotEmpty())
        val network = ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        // Each default passed is the opposite of the expected value, so the assert passes only if
        // the callback actually wrote the flag.
        assertFalse(app.getBoolean2("isNetworkConnected", true))
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(app.getBoolean2("isNetworkConnected", false))
    }

    private fun <T : Activity> open(cls: Class<T>, preferences: AppPreferences): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply { putInIntent(preferences) }).setup().get()

    private fun routeFromSplash(): Intent {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Each attempt advances the main looper by 3 s, then checks for an activity the splash
        // started.
        return waitFor { ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); shadowOf(splash).nextStartedActivity }
    }
}
