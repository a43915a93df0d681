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
import com.google.firebase.FirebaseApp
import com.drabenor.apps.pelisvideosplus.utilities.AppUtils
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2
import com.drabenor.apps.pelisvideosplus.utilities.getInt2

import z4.f_2

@Suppress("PropertyName")
class PelisVideosPlusApp : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private lateinit var appOpenAdManager: AppOpenAdManager
    override fun onCreate() {
        super.onCreate()
        // Set first so the companion reference exists before anything later in startup reads it.
        app = this
        FirebaseApp.w(this)
        f_2.f().h(c5.c_2.b())
        AppUtils.monitorNetworkConnection(this)
        registerActivityLifecycleCallbacks(this)
        MobileAds.e(this)
        val testDeviceIds = listOf(
            getString(R.string.test_device_xiaomi_note_8),
            getString(R.string.test_device_samsung_j7)
        )
        val configuration = RequestConfiguration.Builder()
            .e(testDeviceIds)
            .a()
        MobileAds.m(configuration)
        setupDatabase()
        ProcessLifecycleOwner.i().c().a(this)
        // Activity start callbacks read this lateinit field, and they only arrive after
        // Application.onCreate returns.
        appOpenAdManager = AppOpenAdManager()
    }

    private fun setupDatabase() {
        // Stored sign-in flag, false when never saved; only the user-scoped nodes below receive
        // it, the configuration nodes always get false.
        val isSignIn = getBoolean2(this, "isSignIn", false)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).t(isSignIn)
        // The favorites path falls back to the literal "none" segment when no user id is returned.
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus").f0("users")
            .f0(d5.a_2.c(j6.b_2.a).m()?.d() ?: "none").f0("favorites").D(isSignIn)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus").f0("votaciones")
            .D(isSignIn)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus")
            .f0("ranking-content-to-vote")
            .D(isSignIn)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus").f0("access-codes")
            .D(false)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus")
            .f0("app-preferences").D(false)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus")
            .f0("app-preferences-huawei").D(false)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus")
            .f0("app-preferences-testing").D(false)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus")
            .f0("preferences-server").D(false)
        com.google.firebase.database.ktx.a_2.d(j6.b_2.a).l("pelis-videos-plus")
            .f0("video-provider-settings").D(false)
    }

    @Suppress("PropertyName")
    inner class AppOpenAdManager {
        private var appOpenAd: s2.a_2? = null
        private var loadingAd: Boolean = false
        private var showingAd: Boolean = false
        private var loadTime = 0L

        /**
         * Both timestamps come from the same clock call; 4 hours gives 4 * 3600 * 1000 =
         * 14,400,000 ms. loadTime starts at 0, but appOpenAd is still null then.
         */
        private fun wasLoadedWithin(numHours: Long): Boolean {
            val dateDifference = com.google.firebase.crashlytics.internal.common.f_2.a() - loadTime
            val numMilliSeconds = numHours * 3600 * 1000
            return dateDifference < numMilliSeconds
        }

        fun isShowingAd(): Boolean {
            return showingAd
        }

        /**
         * Availability needs both a cached ad and an age under four hours, so a stale ad is
         * reloaded.
         */
        private fun isAdAvailable(): Boolean = appOpenAd != null && wasLoadedWithin(4L)

        fun loadAd(context: Context) {
            // Prevents overlapping loads and keeps a still-fresh cached ad instead of replacing
            // it.
            if (loadingAd || isAdAvailable()) return

            loadingAd = true

            val request = AdManagerAdRequest.Builder().e()

            s2.a_2.f(context, AdConfig.AD_UNIT_ID, request, 1, object : s2.a_2.a_3() {
                override fun a(loadAdError: LoadAdError) {
                    // Cleared on failure too, so a later call can retry.
                    loadingAd = false
                    Log.d(AdConfig.LOG_TAG, "onAdFailedToLoad: ${loadAdError.d()}")
                }

                override fun b(ad: s2.a_2) {
                    appOpenAd = ad
                    loadingAd = false
                    // The four-hour freshness window starts at successful load, not at request
                    // time.
                    loadTime = com.google.firebase.crashlytics.internal.common.f_2.a()
                }
            })
        }

        fun setShowingAd(showingAd: Boolean) {
            this.showingAd = showingAd
        }

        fun showAdIfAvailable(activity: Activity) = showAd(activity, EmptyAdCompleteListener())

        fun showAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (showingAd) {
                Log.d(AdConfig.LOG_TAG, "The app open ad is already showing.")
                return
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(AdConfig.LOG_TAG, "The app open ad is not ready yet.")
                // The caller is released at once rather than waiting on a load that may never
                // finish.
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                return
            }

            // Callbacks are attached before showing so dismiss and failure events are not missed.
            appOpenAd?.g(object : FullScreenContentCallback() {
                override fun b() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    setShowingAd(false)
                    Log.d(AdConfig.LOG_TAG, "onAdDismissedFullScreenContent.")
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun c(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    setShowingAd(false)
                    Log.d(
                        AdConfig.LOG_TAG,
                        "onAdFailedToShowFullScreenContent: ${adError.d()}"
                    )
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun e() {
                    // Cleared once the ad is on screen; the next showAd recomputes it from the
                    // counter.
                    shouldShowAd = false
                    Log.d(AdConfig.LOG_TAG, "onAdShowedFullScreenContent.")
                }
            })
            // The ad is only shown when the incremented counter is a multiple of five.
            val counterShowAppOpenAd = getInt2(this@PelisVideosPlusApp, "counterShowAppOpenAd", 1)
            // With the default of 1 the new value is 2, so no ad; stored values 4, 9, 14 give 5,
            // 10, 15 and show it.
            val newCounterShowAppOpenAd = counterShowAppOpenAd + 1
            shouldShowAd = (newCounterShowAppOpenAd % 5 == 0)
            if (shouldShowAd) {
                // Set before showing so a re-entrant showAd returns early instead of showing
                // twice. When skipped, the ad stays cached for the next call.
                showingAd = true
                appOpenAd?.j(activity)
            }
        }

        private inner class EmptyAdCompleteListener :
            OnShowAdCompleteListener {
            override fun onShowAdComplete() {
            }
        }
    }

    fun interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * Lets activities request the ad with their own completion callback.
     */
    fun showAppOpenAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) =
        appOpenAdManager.showAd(activity, onShowAdCompleteListener)

    /**
     * Shared between the manager's callbacks and its counter check.
     */
    private var shouldShowAd: Boolean = true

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
        // While an ad is on screen, the activity that was current before it is kept as the target.
        if (!appOpenAdManager.isShowingAd()) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Process-level start, registered in onCreate: fires when the whole app returns to the
     * foreground, not on every activity start. Nothing happens until some activity has started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        currentActivity?.let { appOpenAdManager.showAdIfAvailable(it) }
    }
    companion object{
        lateinit var app: PelisVideosPlusApp
    }
}
