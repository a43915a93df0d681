/*
 * Shows a player fragment for 3.5 seconds, then either opens the home screen or shows a stored
 * content summary looked up by the cId extra, followed by an interstitial ad. onCreate launches
 * the delayed coroutine and starts the Google interstitial load side by side. The load callback
 * stores the ad in interstitialAd and showAd reads it later, so the ad appears only if it finished
 * loading before the summary was emitted. A separate Unity Ads path initializes the SDK, loads a
 * placement and shows it through AdShowListener once it has loaded.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.replaceFragment
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import app.databinding.DownloadNewContentBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model.ResumeContent

class DownloadNewContentActivity : AppCompatActivity() {

  private lateinit var binding: DownloadNewContentBinding
  private var interstitialAd: InterstitialAd? = null
  /**
   * Parsed once, on first access. A missing extra becomes 0, which openNextScreen treats as no
   * content; a non-numeric extra makes toLong throw NumberFormatException.
   */
  private val cId: Long by lazy {
    val value = intent.getStringExtra("cId") ?: "0"
    value.toLong()
  }
  /**
   * A successful Unity load shows the same placement at once, and a load failure is only recorded
   * in Crashlytics.
   */
  private val adLoadListener = object : IUnityAdsLoadListener {

    override fun onUnityAdsAdLoaded(placementId: String) {
      UnityAds.show(this@DownloadNewContentActivity, "interstitialVideoPlayerMovie", showListener)
    }

    override fun onUnityAdsFailedToLoad(
      placementId: String,
      error: UnityAds.UnityAdsLoadError,
      message: String
    ) {
      FirebaseCrashlytics.getInstance().recordException(Exception(message))
    }
  }
  private val showListener = AdShowListener()
  /**
   * A loaded ad is kept for showAd. On a failed load interstitialAd stays null, so showAd does
   * nothing.
   */
  private val adLoadCallback = object : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
      interstitialAd = ad
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {

    }
  }

  companion object Launcher {

    /**
     * cId is passed as a String and parsed by the cId property, e.g. "42" becomes 42L.
     */
    fun start(context: Context, cId: String) {
      val starter = Intent(context, DownloadNewContentActivity::class.java)
      starter.putExtra("cId", cId)
      context.startActivity(starter)
    }
  }

  private fun openNextScreen() {
    // A missing or "0" extra means there is nothing to look up, so the user goes home.
    if (cId == 0L) {
      HomeActivity.start(this@DownloadNewContentActivity)
    } else {
      downloadNewContent()
    }
  }

  private fun downloadNewContent() {
    // Collection runs in lifecycleScope and is cancelled when the activity is destroyed. Every
    // emission repeats the null check, so a later emission can replace the fragment and call
    // showAd again.
    lifecycleScope.launch {
      RepositoryProvider.favoriteRepository.observeResumeContent(cId)
        .collect(object : FlowCollector<ResumeContent?> {

          override suspend fun emit(value: ResumeContent?) {
            // Null means no stored content for cId, so home is opened instead.
            if (value == null) {
              HomeActivity.start(this@DownloadNewContentActivity)
            } else {
              this@DownloadNewContentActivity.replaceFragment(
                ResumeContentFragment.newInstance(value)
              )
              showAd()
            }
          }
        })
    }
  }

  private fun initUnityAds() {
    // The load starts inside onInitializationComplete, so it waits for a successful
    // initialization. A failed initialization is only recorded.
    UnityAds.initialize(applicationContext, "YOUR_UNITY_GAME_ID", true, object : IUnityAdsInitializationListener {

      override fun onInitializationComplete() {
        UnityAds.load("interstitialVideoPlayerMovie", adLoadListener)
      }

      override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError,
        message: String
      ) {
        FirebaseCrashlytics.getInstance().recordException(Exception(message))
      }
    })
  }

  private fun loadInterstitial() {
    InterstitialAd.load(
      this,
      getString(R.string.ad_unit_id_intersticial_activity_details_movie),
      AdRequest.Builder().build(),
      adLoadCallback
    )
  }

  private fun showAd() {
    // Does nothing while interstitialAd is null, either before the load finishes or after it
    // fails.
    interstitialAd?.show(this@DownloadNewContentActivity)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DownloadNewContentBinding.inflate(layoutInflater)
    setContentView(binding.root)

    replaceFragment(PlayerFragment())
    // After 3500 ms the next screen is chosen. If the activity is destroyed first, the coroutine
    // is cancelled and nothing opens.
    lifecycleScope.launch {
      delay(3500)
      openNextScreen()
    }
    // Runs at the same time as the delay, so the ad shows only if it loads within the 3.5 s plus
    // the lookup time.
    loadInterstitial()
  }

  override fun onBackPressed() {
    // disable back button
  }
}
