/*
 * Decides where the app goes after launch. onCreate locks landscape on tablets, then routeAtLaunch
 * picks one of three paths. With no Firebase user, it signs in and, after a 2 s delay, navigates
 * on success or opens the no-internet screen on failure. With a user and "showHome" set, it either
 * opens the setup screen when content versions differ, or updates a launch counter that decides
 * whether an app-open ad runs before the dynamic link is resolved. Every dynamic-link branch that
 * doesn't open a specific screen falls back to navigateToNextScreen, which reads "showHome" again
 * to choose between home and intro.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.utilities.decodeBase64
import com.drabenor.apps.pelisvideosplus.utilities.randomInRange
import com.drabenor.apps.pelisvideosplus.utilities.startActivityAndFinish
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.getStringOrDefault
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.utilities.putString
import app.model.AppPreferences
import app.model.Movie

class SplashScreenActivity : AppCompatActivity() {

    private val firebaseAuth = Firebase.auth
    /**
     * Loaded on first access and then reused by every navigation path, so all branches see the
     * same preferences object.
     */
    private val appPreferences by lazy { getObject(AppPreferences::class.java) }
    /**
     * Read from a boolean resource, so its value can differ by device configuration through
     * resource qualifiers.
     */
    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    /**
     * Despite the name, this is called only as the failure listener of the dynamic-link lookup. It
     * records the error and still navigates, so a failed lookup does not leave the user on the
     * splash screen.
     */
    private fun onSignInFailure(appPreferences: AppPreferences, e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        navigateToNextScreen(appPreferences)
    }

    private fun navigateToNextScreen(appPreferences: AppPreferences) {
        // Only the intro intent carries the preferences; the home intent is sent with no extras.
        val introIntent = Intent(this, IntroActivity::class.java)
        introIntent.putInIntent(appPreferences)
        (if (getBoolean2("showHome", false)) {
            Intent(this, HomeActivity::class.java)
        } else {
            introIntent
        }).startActivityAndFinish(this)
    }

    private fun openNoInternetScreen() {
        Intent(this, NoInternetAccessActivity::class.java).startActivityAndFinish(this)
    }

    private fun signInUser() {
        // Credentials are stored encrypted and decrypted at sign-in time
        val email = CryptoUtils.decrypt("TPelimS90S70*Ly", "ncwujhBjfrVMJsabGILELcZ6wS+UWKgBecHID1pek2Y=")
        val password = CryptoUtils.decrypt("TPelimS90S70*Ly", "agItwJrPJ9uAbtvjEOmv4p==")
        // Both success and failure of the sign-in go to onSignInComplete; nothing else moves this
        // launch path forward.
        firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener { task ->
            onSignInComplete(task)
        }
    }

    private fun onSignInComplete(task: Task<*>) {
        // Any unsuccessful task is treated as missing connectivity, whatever the actual cause of
        // the failure.
        if (task.isSuccessful) {
            // Posted on the main looper so navigation runs on the UI thread after a fixed 2000 ms.
            Handler(Looper.getMainLooper()).postDelayed({ openNextScreenDelayed() }, 2000L)
        } else {
            openNoInternetScreen()
        }
    }

    private fun openNextScreenDelayed() {
        navigateToNextScreen(appPreferences)
    }

    private fun showAppOpenAd() {
        val application = application as? PelisVideosPlusApp
        // When the application is not PelisVideosPlusApp, the ad, the counter reset and
        // dynamic-link handling are all skipped. The stored counter stays at 4, so the next launch
        // again computes 5.
        if (application == null) {
            navigateToNextScreen(appPreferences)
            return
        }
        application.showAppOpenAd(this, object : PelisVideosPlusApp.OnShowAdCompleteListener {
            override fun onShowAdComplete() {
                // The counter is reset only after the ad finishes. Starting from 1, the next
                // launches store 2, 3 and 4, and the fourth computes 5 and shows the ad again.
                this@SplashScreenActivity.putInt("counterShowAppOpenAd", 1)
                handleDynamicLink(appPreferences)
            }
        })
    }

    private fun loadMovieAndOpenDetail(movieId: Long) {
        // The movie arrives through an observer bound to this activity's lifecycle, so the detail
        // screen opens only once the repository delivers.
        RepositoryProvider.getFavoriteRepository().getMovieById(movieId).observe(this) { movie ->
            onMovieLoaded(movie)
        }
    }

    private fun onMovieLoaded(movie: Movie?) {
        val intent = Intent(this, MovieDetailActivity::class.java)
        // A null movie still gets through, because Gson serialises it as the text "null".
        intent.putExtra("movie", Gson().toJson(movie))
        intent.putExtra("goSplashScreen", true)
        intent.startActivityAndFinish(this)
    }

    private fun routeAtLaunch() {
        if (firebaseAuth.currentUser == null) {
            signInUser()
        } else if (getBoolean2("showHome", false)) {
            // The bundled string resource is the default when no content version has been saved
            // yet.
            val textVersion = getString(R.string.version_database)
            val versionDatabaseInPreference = getStringOrDefault(
                "versionDatabaseContent",
                textVersion
            )
            // The setup screen opens only when all three hold: the preference version isn't
            // "0000000000", it differs from the saved version, and validateVersionDB is true.
            if (appPreferences.versionDatabaseMovies != "0000000000" && versionDatabaseInPreference != appPreferences.versionDatabaseMovies && appPreferences.validateVersionDB) {
                SettingUpAppActivity.start(this, appPreferences)
            } else {
                val responseAppForOpenAds = getInt2("counterShowAppOpenAd", 1)
                // Example: stored 3 gives 4, so 4 is saved and no ad is shown; stored 4 gives 5,
                // so the ad is scheduled and nothing is saved yet.
                val currentCounter = responseAppForOpenAds + 1
                // Every fifth launch shows the app-open ad
                if (currentCounter % 5 == 0) {
                    // The ad starts after 5000 ms, and dynamic-link handling waits until the ad
                    // completes.
                    Handler(Looper.getMainLooper()).postDelayed({ showAppOpenAdDelayed() }, 5000L)
                } else {
                    putInt("counterShowAppOpenAd", currentCounter)
                    handleDynamicLink(appPreferences)
                }
            }
        } else {
            // Reached when "showHome" is false, so the delayed navigation normally opens the intro
            // screen.
            Handler(Looper.getMainLooper()).postDelayed({ navigateDelayed() }, 2000L)
        }
    }

    private fun showAppOpenAdDelayed() {
        showAppOpenAd()
    }

    private fun navigateDelayed() {
        navigateToNextScreen(appPreferences)
    }

    private fun handleDynamicLink(appPreferences: AppPreferences) {
        // Listeners registered with the activity are scoped to it and are removed when it stops.
        Firebase.dynamicLinks.getDynamicLink(intent).addOnSuccessListener(this) { pendingDynamic ->
            var dynamicLink: Uri? = null
            if (pendingDynamic != null) {
                dynamicLink = pendingDynamic.link
            }
            if (dynamicLink != null) {
                if (dynamicLink.path == "/watch-movie") {
                    // getBooleanQueryParameter returns false for a missing value, "false" or "0".
                    // So "tA=0" falls through to normal navigation, while "tA=3" passes this check
                    // and reaches the else branch below.
                    if (dynamicLink.getBooleanQueryParameter("tA", false)) {
                        when (dynamicLink.getQueryParameter("tA") ?: "1") {
                            "1" -> {
                                val movieUrl = dynamicLink.getQueryParameter("uri")
                                // A missing "uri" parameter falls back to the literal "none"
                                // before decoding.
                                WatchMovieDirectlyActivity.start(this, (movieUrl ?: "none").decodeBase64())
                            }
                            "2" -> {
                                val idContent = dynamicLink.getQueryParameter("id")
                                val movieId = (idContent ?: "8482541782191863920").toLongOrNull()
                                // A non-numeric id such as "abc" gives null from toLongOrNull and
                                // leads to normal navigation.
                                if (movieId != null) loadMovieAndOpenDetail(movieId) else navigateToNextScreen(appPreferences)
                            }
                            else -> navigateToNextScreen(appPreferences)
                        }
                    } else {
                        navigateToNextScreen(appPreferences)
                    }
                } else if (dynamicLink.path == "/repair-content-pelisvideosmax" || dynamicLink.path == "/repair-content-pelisvideosmax-debug") {
                    Toast.makeText(applicationContext, "Analizando contenido da\u00f1ado...", Toast.LENGTH_SHORT).show()
                    // Saves a new random marker, for example 437 becomes "437A", then navigates
                    // after a 1000 ms delay.
                    putString("versionRepairContent", randomInRange(1, 1000).toString() + "A")
                    Handler(Looper.getMainLooper()).postDelayed({ onRepairDelayFinished(appPreferences) }, 1000L)
                } else if (dynamicLink.path == "/new-content" || dynamicLink.path == "/new-content-debug") {
                    // As with "tA", a "cId" of "0" or "false" counts as absent. An empty value
                    // also leads to normal navigation.
                    if (dynamicLink.getBooleanQueryParameter("cId", false)) {
                        val contentId = dynamicLink.getQueryParameter("cId") ?: ""
                        if (contentId.isNotEmpty()) {
                            DownloadNewContentActivity.start(this, contentId)
                        } else navigateToNextScreen(appPreferences)
                    } else {
                        navigateToNextScreen(appPreferences)
                    }
                } else {
                    navigateToNextScreen(appPreferences)
                }
            } else {
                navigateToNextScreen(appPreferences)
            }
        }.addOnFailureListener(this) { e ->
            onSignInFailure(appPreferences, e)
        }
    }

    private fun onRepairDelayFinished(appPreferences: AppPreferences) {
        navigateToNextScreen(appPreferences)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is requested before routing begins, so any delayed navigation starts from
        // the locked orientation.
        if (isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        routeAtLaunch()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SplashScreenActivity::class.java)
            // Clears the existing task so the splash screen becomes its root and the whole launch
            // flow runs again.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
