/*
 * Lists content that users can like, fed by RankingViewModel, and writes each like straight to the
 * Firebase Realtime Database: the user's set of liked ids under votaciones and a score bump for
 * the item, done in a transaction, under ranking-content-to-vote. On creation it also loads a
 * Google interstitial ad; if that fails to load or to show, a Unity Ads interstitial is loaded and
 * shown instead. When an ad is dismissed or completes, or Unity fails to load, registerVote signs
 * in if needed and asks the view model to observe this user's votes, and the results reach the
 * list through observeRanking.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import app.ui.adapters.RankingAdapter
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.ktx.Firebase
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.RankingViewModel
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MediationMetaData
import com.unity3d.ads.metadata.PlayerMetaData
import app.databinding.VotarActivityBinding
import app.model.UserPreferences

class VotarActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupViews touches any view.
     */
    private lateinit var binding : VotarActivityBinding
    private val firebaseAuth = Firebase.auth

    private lateinit var rankingVotacionesAdapter: RankingAdapter
    /**
     * ViewModelProvider returns the same instance for this activity on every access, so state and
     * votedIds are shared across calls.
     */
    private val rankingViewModel: RankingViewModel
        get() = ViewModelProvider(this)[RankingViewModel::class.java]

    /**
     * Loaded lazily through getObject; its userAdversingID, prefixed with USER, keys both the
     * votaciones node and observeVotes.
     */
    private val userData : UserPreferences by lazy { getObject(UserPreferences::class.java) }

    private var interstitialAd: InterstitialAd? = null
    private var isAdShowing = false

    /**
     * Ordinal sent with Unity mediation metadata and incremented after use, so the first show
     * sends 1 and the second 2.
     */
    private var mediation = 1

    private fun initUnityAds() {
        // The false argument turns off Unity test mode; the listener only logs a failure.
        UnityAds.initialize(
            applicationContext,
            "YOUR_UNITY_GAME_ID",
            false,
            UnityInitListener()
        )
    }

    private fun setupViews() {
        initProgressBar()
        val htmlMessage = "Dale like a tu serie favorita para que aparezca en el listado de series para agregar en la app, cada semana se toman 4 series con más likes, si quieres saber más información sobre esta dinamica de likes para agregar contenido, contactanos por email o por <font color=\\'#25D366\\'><strong><a href=\"https://chat.example/grupo\">Grupo WhatsApp</a></strong></font> \uD83E\uDD17"

        // The HTML message is rendered as spans, and LinkMovementMethod makes its link respond to
        // taps.
        binding.warningText.text = htmlMessage.toSpanned()
        binding.warningText.movementMethod = LinkMovementMethod.getInstance()

        Glide.with(this)
            .load("https://images.example/votar-banner.jpg")
            .placeholder(R.drawable.ic_app)
            .into(binding.bannerImage)

        rankingVotacionesAdapter = RankingAdapter(
            showTrailerCallback = { YoutubePreviewLauncher.show(this, it) },
            clickCallback = { shownScore, contentID, contentTitle ->
                voteForContent(shownScore, contentID, contentTitle)
            }
        )

        // reverseLayout is true, so items stack from the bottom and the first item in the list
        // appears lowest.
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.recyclerView.adapter = rankingVotacionesAdapter

        binding.messageText.visibility = View.VISIBLE
    }

    private fun observeRanking() {
        rankingViewModel.state.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // Success data is cast unchecked to a list of maps before reaching the
                    // adapter.
                    rankingVotacionesAdapter.setItems(result.data as MutableList<Map<String, Any>>)
                }
                is Result.Failed -> {
                    Toast.makeText(
                        applicationContext,
                        R.string.message_error_2,
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> {
                }
            }
            // Runs for every result, including the states ignored above.
            binding.contentLoadingProgressBar.hideProgressBar()
        }
    }

    private fun signInAnonymously() {
        // Signs in with an email and password obtained through CryptoUtils; on success it starts
        // observing this user's votes, on failure it hides progress and shows an error toast.
        Firebase.auth
            .signInWithEmailAndPassword(
                CryptoUtils.getDecryptedSharedConstant("YOUR_DECRYPTION_KEY","ncwujhBjfrVMJsabGILELcZ6wS+UWKgBecHID1pek2Y="),
                CryptoUtils.getDecryptedSharedConstant("YOUR_DECRYPTION_KEY","agSgeUcXG9gMiegaJMyn2g==")
            )
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    rankingViewModel.observeVotes(userAdversingID = "USER" + userData.userAdversingID, true)
                }else{
                    hideProgress()
                    Toast.makeText(
                        applicationContext,
                        R.string.message_error_2,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
    }

    /**
     * Runs on each like, independent of the ad flow.
     */
    private fun voteForContent(shownScore: Int, contentID: String, contentTitle: String) {

        Toast.makeText(this, "Te gusta la serie $contentTitle",Toast.LENGTH_LONG).show()

        rankingViewModel.votedIds.add(contentID)
        // setValue replaces the whole user node with the current votedIds collection, not just the
        // new id.
        getDatabaseReference().child("votaciones").child("USER" + userData.userAdversingID).setValue(rankingViewModel.votedIds)

        val contentRef = getDatabaseReference().child("ranking-content-to-vote").child(contentID)

        // The transaction result is not acted on.
        contentRef.runTransaction(VoteCounterTransaction(shownScore))
    }

    private fun loadInterstitialAd() {
        // onAdLoaded shows the ad as soon as it loads, so no separate trigger shows it.
        InterstitialAd.load(
            this, // Context
            getString(R.string.ad_unit_id_intersticial_activity_details_movie), // Tu ID de bloque de anuncios
            AdRequest.Builder().build(), // Solicitud de anuncio
            interstitialLoadCallback // Callback para el resultado
        )
    }

    private val interstitialLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad
            interstitialAd!!.fullScreenContentCallback = adListener
            interstitialAd!!.show(this@VotarActivity)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            // A Google load failure switches to loading a Unity placement.
            UnityAds.load("interstitialVideoPlayerMovie", unityLoadListener)
        }
    }

    private val unityLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            // A Unity load success shows the ad; a Unity load failure goes straight to
            // registerVote, so the flow continues without an ad.
            showInterstitialAd()
        }

        override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
            registerVote()
        }
    }

    // Callback para Unity Ads
    private val unityShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowStart(placement: String?) {
            Log.d("VotarActivity", "onUnityAdsShowStart")
        }

        override fun onUnityAdsShowComplete(
            placement: String?,
            state: UnityAds.UnityAdsShowCompletionState?
        ) {
                // Runs for every completion state; the state argument is not checked.
                registerVote()
                isAdShowing = false
                Log.d("VotarActivity", "onUnityAdsShowComplete")
        }

        override fun onUnityAdsShowFailure(
            placement: String?,
            error: UnityAds.UnityAdsShowError?,
            message: String?
        ) {
            // Only resets the flag and logs.
            isAdShowing = false
            Log.d("VotarActivity", "onUnityAdsShowFailure")
        }

        override fun onUnityAdsShowClick(placement: String?) {
            Log.d("VotarActivity", "onUnityAdsShowClick")
        }
    }

    private fun showInterstitialAd() {

        val playerMetaData = PlayerMetaData(this)
        playerMetaData.setServerId("votar_contenido")
        playerMetaData.commit()

        val mediationMetaData = MediationMetaData(this)
        // The metadata is committed before UnityAds.show so it applies to this show.
        mediationMetaData.setOrdinal(mediation++)
        mediationMetaData.commit()

        UnityAds.show(this, "interstitialVotar", unityShowListener)
    }

    private val adListener = object : FullScreenContentCallback() {
        // A Google show failure falls back to Unity in the same way a load failure does.
        override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
            // Código a ejecutar cuando el anuncio no se abre (falla)
            UnityAds.load("interstitialVideoPlayerMovie", unityLoadListener)
        }

        override fun onAdDismissedFullScreenContent() {
            // Código a ejecutar cuando el anuncio se cierra por completo
            interstitialAd = null // Importante limpiar la referencia
            // Dismissal clears the reference before continuing, since an interstitial is shown
            // only once.
            registerVote()
        }
    }

    private fun registerVote() {
        // With no current user, signInAnonymously runs and ends in the same observeVotes call once
        // sign-in succeeds.
        if (firebaseAuth.currentUser == null)
            signInAnonymously()
        else
            rankingViewModel.observeVotes(userAdversingID = "USER" + userData.userAdversingID, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must be set before setupViews, and observeRanking registers before any ad
        // callback can start observeVotes.
        super.onCreate(savedInstanceState)
        binding = VotarActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeRanking()
        loadInterstitialAd()
        initUnityAds()
    }

    /**
     * Firebase can rerun doTransaction on contention, so it must depend only on mutableData and
     * shownScore.
     */
    private class VoteCounterTransaction(private val shownScore: Int) : Transaction.Handler {
        override fun doTransaction(mutableData: MutableData): Transaction.Result {
            // Firebase can call this with no local value yet; returning success unchanged lets it
            // rerun once the server value arrives.
            val data = mutableData.value as MutableMap<String, Any?>?
            if (data == null) {
                return Transaction.success(mutableData)
            }
            val currentScore = data["s"]
            // Going through toString accepts a stored Long or String: a stored 7 becomes "7" and
            // then 7.
            var scoreInt = currentScore.toString().toInt()
            // Suma un voto, o sube el puntaje al puntaje mostrado + 1 si es menor
            scoreInt = if (scoreInt >= shownScore + 1) {
                scoreInt + 1
            } else {
                shownScore + 1
            }
            data["s"] = scoreInt
            mutableData.value = data
            return Transaction.success(mutableData)
        }

        override fun onComplete(
            error: DatabaseError?,
            committed: Boolean,
            currentData: DataSnapshot?
        ) {
            // No hacer nada en este caso particular
        }
    }

    /**
     * Only failure is logged; completion does nothing.
     */
    private class UnityInitListener(
    ) : IUnityAdsInitializationListener {
        override fun onInitializationComplete() {
        }
        override fun onInitializationFailed(
            error: UnityAds.UnityAdsInitializationError,
            message: String
        ) {
            Log.d("VotarActivity", "onInitializationFailed")
        }
    }
}
