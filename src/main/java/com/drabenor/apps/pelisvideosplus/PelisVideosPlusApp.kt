/*
 * Application entry point: onCreate sets up Firebase, App Check, network monitoring, Mobile Ads
 * test devices and Realtime Database sync, then creates an app-open ad manager. The app records
 * the last activity started through ActivityLifecycleCallbacks. When ProcessLifecycleOwner reports
 * ON_START for the whole process, it asks the inner AppOpenAdManager to show an ad over that
 * activity. The manager caches one ad with its load time and reloads after a dismissal or failure.
 * It shows the cached ad only on every fifth counted attempt, using a counter persisted through
 * getInt2 and putInt.
 */
package com.drabenor.apps.pelisvideosplus

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.safetynet.SafetyNetAppCheckProviderFactory
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.drabenor.apps.pelisvideosplus.utilities.monitorNetworkConnection
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import java.util.Date

/**
 * Observes both per-activity and process-wide lifecycle events, and exposes itself through the
 * companion's app once onCreate has run.
 */
@Suppress("PropertyName")
class PelisVideosPlusApp : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Assigned at the end of onCreate; onActivityStarted and onMoveToForeground read it, which
     * works because activities start only after Application.onCreate returns.
     */
    private lateinit var appOpenAdManager: AppOpenAdManager
    override fun onCreate() {
        super.onCreate()
        // Set first so that code reached from the calls below can already use
        // PelisVideosPlusApp.app; reading it before onCreate throws
        // UninitializedPropertyAccessException.
        app = this
        // No google-services.json here: the app is set up with stand-in options.
        FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000")
            .setApiKey("stand-in-api-key")
            .setProjectId("pelis-videos-plus")
            .build())
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(SafetyNetAppCheckProviderFactory.getInstance())
        monitorNetworkConnection(this)
        registerActivityLifecycleCallbacks(this)
        MobileAds.initialize(this)
        val testDeviceIds = listOf(
            getString(R.string.test_device_xiaomi_note_8),
            getString(R.string.test_device_samsung_j7)
        )
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(configuration)
        // Runs after FirebaseApp is initialized because it uses the default database and auth
        // instances.
        setupDatabase()
        // Process-level observer: onMoveToForeground fires on ON_START of the whole app, not on
        // each activity start.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()
    }

    /**
     * Disk persistence and syncing of favorites, votaciones and ranking-content-to-vote follow the
     * stored isSignIn flag; the other paths are explicitly not kept synced in either case.
     */
    private fun setupDatabase() {
        val isSignIn = getBoolean2("isSignIn", false)
        // Must run before any reference is taken from this database instance, which is why it
        // comes first.
        Firebase.database.setPersistenceEnabled(isSignIn)
        // With no signed-in user the path falls back to the child named none, e.g.
        // pelis-videos-plus/users/none/favorites.
        Firebase.database.getReference("pelis-videos-plus").child("users")
            .child(Firebase.auth.currentUser?.uid ?: "none").child("favorites").keepSynced(isSignIn)
        Firebase.database.getReference("pelis-videos-plus").child("votaciones")
            .keepSynced(isSignIn)
        Firebase.database.getReference("pelis-videos-plus")
            .child("ranking-content-to-vote")
            .keepSynced(isSignIn)
        Firebase.database.getReference("pelis-videos-plus").child("access-codes")
            .keepSynced(false)
        Firebase.database.getReference("pelis-videos-plus")
            .child("app-preferences").keepSynced(false)
        Firebase.database.getReference("pelis-videos-plus")
            .child("app-preferences-huawei").keepSynced(false)
        Firebase.database.getReference("pelis-videos-plus")
            .child("app-preferences-testing").keepSynced(false)
        Firebase.database.getReference("pelis-videos-plus")
            .child("preferences-server").keepSynced(false)
        Firebase.database.getReference("pelis-videos-plus")
            .child("video-provider-settings").keepSynced(false)
    }

    /**
     * Holds at most one loaded AppOpenAd; loadingAd prevents overlapping loads and showingAd
     * prevents a second show while one is on screen.
     */
    @Suppress("PropertyName")
    inner class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null
        private var loadingAd: Boolean = false
        private var showingAd: Boolean = false
        /**
         * Epoch milliseconds of the last successful load; it stays 0 until then, but appOpenAd is
         * also null then, so isAdAvailable stays false.
         */
        private var loadTime = 0L

        private fun wasLoadedWithin(numHours: Long): Boolean {
            val dateDifference = Date().time - loadTime
            // For the 4 hours used below: 4 * 3600 * 1000 = 14,400,000 ms, so an ad loaded
            // 15,000,000 ms ago counts as expired.
            val numMilliSeconds = numHours * 3600 * 1000
            return dateDifference < numMilliSeconds
        }

        fun isShowingAd(): Boolean {
            return showingAd
        }

        /**
         * An expired ad stays in appOpenAd but is treated as absent, so loadAd will replace it.
         */
        private fun isAdAvailable(): Boolean = appOpenAd != null && wasLoadedWithin(4L)

        fun loadAd(context: Context) {
            // Skips when a load is in flight or a fresh ad is cached; a failed load is not retried
            // here, only on the next showAd or after a dismissal.
            if (loadingAd || isAdAvailable()) return

            loadingAd = true

            val request = AdManagerAdRequest.Builder().build()

            AppOpenAd.load(context, AdConfig.AD_UNIT_ID, request, 1, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loadingAd = false
                    Log.d(AdConfig.LOG_TAG, "onAdFailedToLoad: ${loadAdError.message}")
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadingAd = false
                    // Starts the 4-hour freshness window that wasLoadedWithin measures.
                    loadTime = Date().time
                }
            })
        }

        fun setShowingAd(showingAd: Boolean) {
            this.showingAd = showingAd
        }

        fun showAdIfAvailable(activity: Activity) = showAd(activity, EmptyAdCompleteListener())

        /**
         * Calls onShowAdComplete at once when no ad is available or the counter skips the ad, or
         * later from the dismiss or fail callback once a shown ad closes; when an ad is already
         * showing, it returns without calling it.
         */
        fun showAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (showingAd) {
                Log.d(AdConfig.LOG_TAG, "The app open ad is already showing.")
                return
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(AdConfig.LOG_TAG, "The app open ad is not ready yet.")
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                return
            }

            // Attached before the counter check, so the callback is set even on passes where the
            // ad is not shown.
            appOpenAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    setShowingAd(false)
                    Log.d(AdConfig.LOG_TAG, "onAdDismissedFullScreenContent.")
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    setShowingAd(false)
                    Log.d(
                        AdConfig.LOG_TAG,
                        "onAdFailedToShowFullScreenContent: ${adError.message}"
                    )
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                    shouldShowAd = false
                    Log.d(AdConfig.LOG_TAG, "onAdShowedFullScreenContent.")
                }
            })
            // The ad is only shown when the incremented counter, which is stored back, is a
            // multiple of five.
            val counterShowAppOpenAd = this@PelisVideosPlusApp.getInt2("counterShowAppOpenAd", 1)
            // Example: with the default of 1, the first counted pass stores 2 and skips, and the
            // passes that store 5, 10 and 15 show the ad. Only passes that get this far, with an
            // ad available and none showing, advance the counter.
            val newCounterShowAppOpenAd = counterShowAppOpenAd + 1
            this@PelisVideosPlusApp.putInt("counterShowAppOpenAd", newCounterShowAppOpenAd)
            shouldShowAd = (newCounterShowAppOpenAd % 5 == 0)
            if (shouldShowAd) {
                // Set before show so that a foreground event or activity start during the ad sees
                // it as showing.
                showingAd = true
                appOpenAd?.show(activity)
            } else {
                // A skipped pass keeps the cached ad for later attempts while it stays within 4
                // hours.
                onShowAdCompleteListener.onShowAdComplete()
            }
        }

        private inner class EmptyAdCompleteListener :
            OnShowAdCompleteListener {
            override fun onShowAdComplete() {
            }
        }
    }

    /**
     * Lets callers of showAppOpenAd continue once the ad flow ends, whether or not an ad was
     * shown.
     */
    fun interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * Entry point for activities; unlike onMoveToForeground, it passes the caller's listener
     * through to showAd.
     */
    fun showAppOpenAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) =
        appOpenAdManager.showAd(activity, onShowAdCompleteListener)

    /**
     * Shared with AppOpenAdManager: showAd sets it from the counter, and the shown callback clears
     * it.
     */
    private var shouldShowAd: Boolean = true

    /**
     * Last activity started while no ad was on screen, and the target for foreground ads; it is
     * null until the first activity starts.
     */
    private var currentActivity: Activity? = null
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Skips the update while an ad is showing, so the stored activity stays the one the app
        // was using.
        if (!appOpenAdManager.isShowingAd()) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * With no activity recorded yet, nothing is shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        currentActivity?.let { appOpenAdManager.showAdIfAvailable(it) }
    }
    companion object{
        lateinit var app: PelisVideosPlusApp
    }
}
