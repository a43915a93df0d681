/*
 * Runs a form where the user asks for new content by choosing a content type, a title and a
 * YouTube trailer link, then saves the request to the Firebase database and shows an interstitial
 * ad before a result dialog. onClickRequest validates the input and checks a per-type cooldown
 * kept with getLong2/putLong. An allowed request goes through submitRequest, sign-in when needed
 * and saveRequest; a request still in cooldown skips saving. Both paths set requestSent and then
 * run a chain of ad callbacks (AdMob first, then Unity Ads) that always ends in showResult, which
 * hides the progress indicator and picks the dialog from requestSent.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ServerValue
import com.google.firebase.ktx.Firebase
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.base.BaseDialogFragment
import com.drabenor.apps.pelisvideosplus.utilities.addHours
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.getLong2
import com.drabenor.apps.pelisvideosplus.utilities.putLong
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MediationMetaData
import com.unity3d.ads.metadata.PlayerMetaData
import app.databinding.RequestContentBinding
import app.model.GenericInfoArgs
import java.util.Date

class RequestContentActivity : BaseActivity() {

    private lateinit var binding: RequestContentBinding
    private lateinit var typeContentIds: Array<String>
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set just before the ad chain starts; showResult reads it to choose between the success
     * dialog and the cooldown dialog.
     */
    private var requestSent = false
    private val auth = Firebase.auth

    private var contentTypeId = ""
    private var contentType = ""
    private var movieTitle = ""
    private var trailerUrl = ""
    /**
     * Ordinal passed to Unity mediation metadata, incremented after each Unity show, so the first
     * show sends 1 and the second sends 2.
     */
    private var showCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RequestContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Holds one id per real spinner entry; the spinner's first position has no id, so the
        // indexes are offset by one.
        typeContentIds = resources.getStringArray(R.array.typecontentids)

        setupViews()
        initializeUnityAds()
    }

    private fun clearForm() {
        binding.typeSpinner.setSelection(0)
        binding.titleInput.setText("")
        binding.trailerInput.setText("")
    }

    private fun initializeUnityAds() {
        UnityAds.initialize(
            applicationContext,
            "YOUR_UNITY_GAME_ID",
            false,
            object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {}

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError?,
                    message: String?
                ) {
                    Log.d("VotarActivity", "onInitializationFailed")
                }
            })
    }

    private fun setupViews() {
        initProgressBar()

        // The placeholder drawable shows until the remote banner image loads.
        Glide.with(this)
            .load("https://lh3.googleusercontent.com/pw/ACtC-3dGmbvf5HXrTWFtSZAMsw7rIOcDCalUw-IWQDmOrqw0jxTAbMa3i0_pDrwIsrZ9yiJ0v-XHDdyEe-YQOz7vHGHUTySRez0yIlfg8Fh6lj5LhXKcxMY26vmJk6iv-Y2laah5LGnS1bpqZkr3F8lWVA0h=w1046-h757-no")
            .placeholder(R.drawable.ic_app)
            .into(binding.imgBanner)

        binding.typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                // Position 0 leaves contentTypeId and contentType unchanged, so on a first pick
                // they stay empty and onClickRequest rejects the form; choosing 0 after another
                // entry keeps that entry's values.
                if (position != 0) {
                    // Position 2 maps to typeContentIds[1] because of the one-entry offset.
                    contentTypeId = typeContentIds[position - 1]
                    contentType = parent?.getItemAtPosition(position).toString()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Checks run in order, and the first one that fails shows a toast and returns before the
     * progress indicator appears.
     */
    fun onClickRequest(view: View) {
        if (contentType.isEmpty()) {
            Toast.makeText(applicationContext, "Debes seleccionar el tipo de contenido", Toast.LENGTH_LONG)
                .show(); return
        }

        movieTitle = binding.titleInput.text.toString()
        if (movieTitle.isEmpty()) {
            Toast.makeText(applicationContext, "Debes ingresar el nombre de la peli", Toast.LENGTH_LONG)
                .show(); return
        }

        trailerUrl = binding.trailerInput.text.toString()
        if (trailerUrl.isEmpty()) {
            Toast.makeText(applicationContext, "Debes la url del Trailer", Toast.LENGTH_LONG)
                .show(); return
        }

        if (!isYoutubeUrl(trailerUrl)) {
            Toast.makeText(applicationContext, "Url del Trailer incorrecto", Toast.LENGTH_LONG)
                .show(); return
        }

        // From here every path must end in hideProgress: through showResult after the ads, or
        // directly on a sign-in or save failure.
        showProgress()

        // A new request per content type is allowed once the stored time has passed
        if (getLong2("canRequest$contentTypeId", Date().time) <= Date().time) {
            // With no stored value, getLong2 returns the Date().time passed as its default, which
            // was read before the second Date().time, so a first request for a type always passes.
            submitRequest()
        } else {
            // A request in cooldown is not saved, but it still goes through the ad chain so the
            // cooldown dialog appears after the ad.
            clearForm()
            requestSent = false
            loadInterstitialAd()
        }
    }

    private fun isYoutubeUrl(url: String): Boolean {
        if (url.startsWith("https://www.youtube.com/watch?v=") ||
            url.startsWith("https://youtube.com/watch?v=") ||
            url.startsWith("https://youtu.be/")
        ) {
            return true
        }
        return false
    }

    /**
     * A database write is only attempted with a signed-in Firebase user; otherwise sign-in runs
     * first and saveRequest follows on success.
     */
    private fun submitRequest() {
        if (auth.currentUser == null) {
            signInWithCredentials()
        } else {
            saveRequest()
        }
    }

    /**
     * Signs in with an email and password that CryptoUtils.decrypt produces from the stored
     * strings; on failure no ad or dialog is shown, only an error toast.
     */
    private fun signInWithCredentials() {
        Firebase.auth
            .signInWithEmailAndPassword(
                CryptoUtils.decrypt("YOUR_CRYPT_KEY", "ncwujhBjfrVMJsabGILELcZ6wS+UWKgBecHID1pek2Y="),
                CryptoUtils.decrypt("YOUR_CRYPT_KEY", "agSgeUcXG9gMiegaJMyn2g==")
            )
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    saveRequest()
                } else {
                    hideProgress()
                    Toast.makeText(
                        applicationContext,
                        R.string.message_error_2,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
    }

    private fun saveRequest() {
        // push() creates a new child with a generated key under the node for the chosen type, so
        // repeated requests add entries instead of overwriting each other.
        getDatabaseReference()
            .child("requests-${contentTypeId}")
            .push()
            .setValue(hashMapOf(
                "date" to ServerValue.TIMESTAMP,
                "title" to movieTitle,
                "token" to "none",
                "trailer" to trailerUrl
            ))
            .addOnCompleteListener { queued ->
                if (queued.isSuccessful) {
                    // All of these steps run only after the write completes successfully; a failed
                    // write leaves the form filled and the cooldown unset.
                    clearForm()
                    // Stores the addHours(3) timestamp as the next time a request of this type is
                    // allowed, which the check in onClickRequest compares with the current time.
                    this@RequestContentActivity.putLong(
                        key = "canRequest${contentTypeId}",
                        value = addHours(3).time
                    )
                    requestSent = true
                    loadInterstitialAd()
                } else {
                    hideProgress()
                    Toast.makeText(
                        applicationContext,
                        R.string.message_error_2,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
    }

    private fun loadInterstitialAd() {
        InterstitialAd.load(
            this, getString(R.string.ad_unit_id_intersticial_activity_details_movie),
            AdRequest.Builder().build(), interstitialLoadCallback
        )
    }

    /**
     * Shows the AdMob interstitial as soon as it loads; if it fails to load, control falls back to
     * loading a Unity ad.
     */
    private val interstitialLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad
            interstitialAd?.fullScreenContentCallback = fullScreenCallback
            interstitialAd?.show(this@RequestContentActivity)
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            UnityAds.load("interstitialVideoPlayerMovie", adLoadListener)
        }
    }

    /**
     * Either outcome leads on: a failure to show hands off to Unity, and dismissal clears the
     * finished ad and shows the result.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
            UnityAds.load("interstitialVideoPlayerMovie", adLoadListener)
        }

        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            showResult()
        }
    }

    /**
     * Last step of every ad path, whether the ads showed or failed.
     */
    private fun showResult() {
        hideProgress()

        if (requestSent) {
            val message = "Tu solicitud(-$movieTitle) se ha enviado exitosamente, muchas gracias por sugerir nuevo contenido \uD83E\uDD17"
            val dialog = InfoDialogFragment.newInstance(GenericInfoArgs(
                description = message,
                animationId = R.raw.celebration_movies
            ))
            // Only the success dialog closes the activity when its button is tapped; the cooldown
            // dialog leaves the form open for another try.
            dialog.onButtonClick = { finish() }
            dialog.show(supportFragmentManager, "ShowGenericInfoFragment")
        } else {
            val message = "Para evitar el SPAM, solo puedes solicitar $contentType cada " +
                    "3 horas :("
            val dialog: BaseDialogFragment = InfoDialogFragment.newInstance(GenericInfoArgs(
                description = message, animationId = R.raw.alert
            ))
            dialog.show(supportFragmentManager, "ShowGenericInfoFragment")
        }
    }

    /**
     * Commits player and mediation metadata before the show call, so this show uses the current
     * showCount ordinal.
     */
    private fun showUnityAd() {
        val playerMetaData = PlayerMetaData(this)
        playerMetaData.setServerId("solicitar_contenido")
        playerMetaData.commit()

        val mediationMetaData = MediationMetaData(this)
        mediationMetaData.setOrdinal(showCount++)
        mediationMetaData.commit()

        UnityAds.show(this, "interstitialVotar", showListener)
    }

    /**
     * Shows the Unity ad once it loads; if loading fails, the result dialog appears without any
     * ad.
     */
    private val adLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String?) {
            showUnityAd()
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String?,
            error: UnityAds.UnityAdsLoadError?,
            message: String?
        ) {
            showResult()
        }
    }

    /**
     * Failure and completion both end in showResult; start and click only log.
     */
    private val showListener: IUnityAdsShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String?,
            error: UnityAds.UnityAdsShowError?,
            message: String?
        ) {
            Log.d("VotarActivity", "onUnityAdsShowFailure")
            showResult()
        }

        override fun onUnityAdsShowStart(placementId: String?) {
            Log.d("VotarActivity", "onUnityAdsShowStart")
        }

        override fun onUnityAdsShowClick(placementId: String?) {
            Log.d("VotarActivity", "onUnityAdsShowClick")
        }

        override fun onUnityAdsShowComplete(
            placementId: String?,
            state: UnityAds.UnityAdsShowCompletionState?
        ) {
            showResult()
            Log.d("VotarActivity", "onUnityAdsShowComplete")
        }
    }

}
