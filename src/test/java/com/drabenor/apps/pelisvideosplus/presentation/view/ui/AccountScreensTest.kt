/*
 * Drives BackupActivity, MoreOptionsActivity and the rate prompt on HomeActivity, with the
 * services started by startStandIns. Every test begins signed in to the shared account by email,
 * so the backup screen offers Google sign-in. The first test delivers the picker result by hand,
 * writes account data under the new uid and waits for the success toast. It then checks that
 * favourites and progress moved in both directions. The menu test reads each recorded intent in
 * click order, and the rate test seeds the visit counter in preferences before HomeActivity
 * starts.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.model.Favorite
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.readFromFirebase
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Backup with a Google account, the more-options menu and the rate-app prompt. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp and stopped by tearDown.
     */
    private lateinit var server: LocalContentServer

    @Before
    fun setUp() {
        server = startStandIns()
        // The splash signs every install in to the app's shared account.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("user@example.com", "secret")
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun googleSignInBacksUpLocalFavoritesAndRestoresTheAccountsFavoritesAndProgress() {
        val sharedUid = FirebaseAuth.getInstance().currentUser!!.uid
        // waitFor retries until loaded.value is non-null, so the catalogue is in place before the
        // favourite is inserted and the backup runs.
        val loaded = RepositoryProvider.getFavoriteRepository().fetchVersionRepair(PelisVideosPlusApp.app)
        waitFor { loaded.value }
        // This favourite exists only locally; after sign-in it must show up in the account's
        // favourites under the key SERI2001.
        runBlocking { RepositoryProvider.getUserRepository().insertFavorite(Favorite(contentId = 2001L, title = "Ciudad de ecos", typeContent = "series")) }

        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val signInButton = backup.findViewById<View>(R.id.btnSignIn)
        assertEquals(View.VISIBLE, signInButton.visibility) // the shared account is no Google sign-in
        signInButton.performClick()
        // The sign-in click starts an activity for a result, which Robolectric records rather than
        // shows, so the result has to be fed back through receiveResult.
        val request = shadowOf(backup).nextStartedActivityForResult
        shadowOf(backup).receiveResult(request.intent, Activity.RESULT_OK, request.intent) // the account picked
        // The button hides only once the asynchronous Firebase sign-in finishes, so the test waits
        // for GONE before it reads the flag and the uid.
        waitFor { signInButton.takeIf { it.visibility == View.GONE } }
        assertTrue(app.getBoolean2("isSignIn", false))
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // A different uid shows that the session moved off the shared account.
        assertNotEquals(sharedUid, uid)

        // What the account holds from another device.
        getDatabaseReference().child("users/$uid/favorites").updateChildren(mapOf("PELI1001" to "El último faro | Película"))
        // Playback progress is keyed MOV plus the movie id; the sync should copy 120000 into movie
        // 1001's timeDisplayed.
        getDatabaseReference().child("backups/$uid").updateChildren(mapOf("MOV1001" to 120000L))
        // The sync posts its work to the main looper, so each retry advances that looper by a
        // second before it looks for the success toast.
        waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); ShadowToast.getTextOfLatestToast()?.takeIf { it == "Sincronización exitosa :)" } }

        // Both directions are checked: the local series favourite goes up as SERI2001, the remote
        // PELI1001 comes down as local favourite 1001, and the progress lands on the movie row.
        assertTrue((readFromFirebase("users/$uid/favorites") as Map<*, *>).containsKey("SERI2001"))
        assertEquals("El último faro", runBlocking { RepositoryProvider.getUserRepository().getFavoriteById(1001L) }?.title)
        assertEquals(120000L, runBlocking { RepositoryProvider.getFavoriteRepository().getMovie2ById(1001L) }?.timeDisplayed)
    }

    @Test
    fun signOutGoesBackToTheSharedAccount() {
        val sharedUid = FirebaseAuth.getInstance().currentUser!!.uid
        // The sign-in starts before the activity is built, so BackupActivity finds a Google user
        // at setup and hides the sign-in button.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("local-test-id-token", null))
        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        assertEquals(View.GONE, backup.findViewById<View>(R.id.btnSignIn).visibility)

        backup.findViewById<View>(R.id.btnSignOut).performClick()
        // Sign-out asks for confirmation first; the positive button of that dialog carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { backup.findViewById<View>(R.id.btnSignIn).takeIf { it.visibility == View.VISIBLE } }
        assertFalse(app.getBoolean2("isSignIn", true))
        assertEquals(sharedUid, FirebaseAuth.getInstance().currentUser?.uid)
        // A second dialog reports the sign-out, so the latest dialog is now that message and not
        // the confirmation.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.startsWith("Tu sesión se cerro exitosamente"))
    }

    @Test
    fun moreOptionsOpenTheirScreensAndLinks() {
        val more = Robolectric.buildActivity(MoreOptionsActivity::class.java).setup().get()
        // Each call consumes the next recorded intent, so each click must be paired with its own
        // read, in order.
        fun click(id: Int): Intent {
            more.findViewById<View>(id).performClick()
            return shadowOf(more).nextStartedActivity
        }
        assertEquals(BackupActivity::class.java.name, click(R.id.action_backup).component?.className)
        assertEquals(SettingsActivity::class.java.name, click(R.id.action_settings).component?.className)
        // External links are checked by the intent's data string, since they name no activity
        // class.
        assertEquals("https://links.example/more-apps", click(R.id.action_apps).dataString)
        assertEquals("https://links.example/rate-app-pelisplus-max", click(R.id.action_rate_app).dataString)
        assertEquals("https://t.me/example_group", click(R.id.action_contact).dataString)
        val legal = click(R.id.action_legal_warning)
        assertEquals(LegalWarningActivity::class.java.name, legal.component?.className)
        // The legal screen is built from the intent the menu recorded, so it gets whatever extras
        // the menu passed.
        val warning = Robolectric.buildActivity(LegalWarningActivity::class.java, legal).setup().get()
        assertEquals(app.getString(R.string.descripcion_aviso_legal), warning.findViewById<TextView>(R.id.tv_descripcion_aviso_legal).text.toString())
    }

    @Test
    fun everyFourthHomeVisitAsksForARatingThatOpensTheStoreAndStopsAsking() {
        app.putInt("fetchFullContentJson", 0) // a returning user: the content was loaded before
        // Each home visit raises the counter; starting at 3, this visit makes it 4, the fourth
        // visit, when the prompt is shown.
        app.putInt("counterShowRateApp", 3)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The dialog is added by tag after start-up, so waitFor retries until the fragment manager
        // holds it.
        val rate = waitFor { home.supportFragmentManager.findFragmentByTag("ShowRateAppFragment") as RateAppDialog? }
        assertEquals(4, app.getInt2("counterShowRateApp", 0))
        rate.requireView().findViewById<View>(R.id.btnNext).performClick()
        val store = shadowOf(home).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.moviesapp", store.dataString)
        // Opening the store sets the counter to 9999, which the test takes as the prompt no longer
        // asking.
        assertEquals(9999, app.getInt2("counterShowRateApp", 0))
    }
}
