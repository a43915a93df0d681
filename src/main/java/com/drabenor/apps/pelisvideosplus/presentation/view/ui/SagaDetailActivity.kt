/*
 * Shows a saga's cover, title and list of movies, and sends a tapped movie through an interstitial
 * ad, then a legal warning screen, then the video player. onCreate either loads the saga by the
 * "contentId" extra through the view model or parses it from the "saga" JSON extra. Both paths end
 * in bindSaga, which observes the saga's movies and its favorite state. For non-premium users,
 * three flags set in onCreate make successive taps run the ad, then the warning, then playback.
 * The ad callbacks clear those flags when the ad closes or fails.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.SagaDetailActivityViewModel
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.listFromJson
import com.drabenor.apps.pelisvideosplus.utilities.loadImageWithTransform
import com.drabenor.apps.pelisvideosplus.utilities.logEventWithArgs
import com.drabenor.apps.pelisvideosplus.utilities.logScreenView
import app.databinding.SagaDetailBinding
import app.model.Movie
import app.model.SagaEntity
import app.model.UserPreferences
import app.ui.adapters.SagaAdapter

class SagaDetailActivity : BaseActivity() {

    private lateinit var binding: SagaDetailBinding
    private var movieAdapter: SagaAdapter? = null
    private var interstitialAd: InterstitialAd? = null
    private var showAdOnPlay = false
    private var showAdWhenLoaded = false
    private var legalWarningPending = false
    private var movie: Movie = Movie()
    private var saga: SagaEntity = SagaEntity()

    /**
     * Zero is the default when the extra is absent, and onCreate treats it as "no id given" and
     * falls back to the "saga" JSON extra.
     */
    private val contentId: Long by lazy { intent.getLongExtra("contentId", 0L) }

    private val userProfileViewModel: UserPreferences by lazy {
        getObject(UserPreferences::class.java)
    }

    /**
     * ViewModelProvider returns the same instance for this activity on each call, so saga loading,
     * movie loading and favorite state share one view model.
     */
    private fun getFavoriteViewModel(): SagaDetailActivityViewModel =
        ViewModelProvider(this)[SagaDetailActivityViewModel::class.java]

    // Plain, empty or "none" URLs are returned as they are; others are encrypted
    private fun decryptVideoUrl(videoUrl: String): String {
        if (videoUrl.isEmpty() || videoUrl == "none" || videoUrl.startsWith("http")) return videoUrl
        return CryptoUtils.decrypt("YOUR_AES_PASSWORD", videoUrl)
    }

    private fun bindSaga() {
        // The adapter is built before the movie observer is attached because submitMovies writes
        // through movieAdapter.
        movieAdapter = SagaAdapter(saga.title) { movie -> onMovieClick(movie) }
        // Tablets get a two-column grid and phones a single column.
        binding.sagasList.layoutManager = if (isTablet()) GridLayoutManager(this, 2) else LinearLayoutManager(this)
        binding.titleText.text = saga.title
        binding.descriptionText.text = "Recopilación de todas las películas de ${saga.title}"
        binding.coverImage.loadImageWithTransform(saga.poster, width = 500, height = 800)
        binding.sagasList.adapter = movieAdapter

        RepositoryProvider.getSettingsRepository().getMoviesBySaga(saga.id)
            .observe(this) { submitMovies(it) }
        observeFavorite()
    }

    private fun submitMovies(list: List<Movie>) {
        // An empty emission is ignored, so the list keeps whatever it last showed.
        if (list.isNotEmpty()) movieAdapter?.setSagas(list)
    }

    private fun observeFavorite() {
        getFavoriteViewModel().getFavoriteState().observe(this) { state ->
            if (state is Result.Success) {
                val code = state.data as Int
                // Codes 1 and 3 pick the filled heart, while 2, 4 and any other code keep the
                // outline. Only 3 and 4 raise a toast, so code 1 sets the filled icon silently.
                var icon: Int = R.drawable.ic_baseline_favorite_border_24
                if (code == 1) icon = R.drawable.ic_baseline_favorite_24
                else if (code == 2) icon = R.drawable.ic_baseline_favorite_border_24
                else if (code == 3) icon = R.drawable.ic_baseline_favorite_24
                when (code) {
                    3 -> Toast.makeText(this, "Agregado a tus ❤ favoritos ❤", Toast.LENGTH_SHORT).show()
                    4 -> Toast.makeText(this, "Eliminado de tus favoritos", Toast.LENGTH_SHORT).show()
                }
                // The button is disabled while the state is Loading and enabled again on every
                // Success.
                binding.addFavoriteButton.isEnabled = true
                binding.addFavoriteButton.visibility = View.VISIBLE
                binding.addFavoriteButton.setImageDrawable(ContextCompat.getDrawable(this, icon))
            } else if (state is Result.Loading) {
                binding.addFavoriteButton.isEnabled = false
            }
        }
    }

    private fun onSagaLoaded(loadedSaga: SagaEntity?) {
        // A null saga is skipped, which leaves the progress indicator showing and nothing bound.
        if (loadedSaga != null) {
            hideProgress()
            saga = loadedSaga
            bindSaga()
            getFavoriteViewModel().loadMovies(saga.id)
        }
    }

    /**
     * Clearing interstitialAd after dismissal stops a later tap from showing the same ad again.
     */
    private val interstitialCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            showAdOnPlay = false
            showAdWhenLoaded = false
        }

        override fun onAdFailedToShowFullScreenContent(p0: AdError?) {
            showAdOnPlay = false
            showAdWhenLoaded = false
            hideProgress()
        }
    }

    private val interstitialLoadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            showAdOnPlay = false
            hideProgress()
        }

        // If a tap asked for the ad while it was still loading, showAdWhenLoaded is set and the ad
        // is shown as soon as it arrives.
        override fun onAdLoaded(ad: InterstitialAd) {
            hideProgress()
            interstitialAd = ad
            interstitialAd?.setFullScreenContentCallback(interstitialCallback)
            if (showAdWhenLoaded) {
                showAdOnPlay = false
                showAdWhenLoaded = false
                interstitialAd?.show(this@SagaDetailActivity)
            }
        }
    }

    private fun startPlayback() {
        val videoPath = decryptVideoUrl(movie.videoUrl)
        // A path starting with "[" is read as a JSON array of sources, and anything else counts as
        // one source.
        val options: List<String> = if (videoPath.startsWith("[")) listFromJson(videoPath, Array<String>::class.java) else listOf(videoPath)
        if (options.size > 1) {
            // With several sources the user picks one, and its index reaches the player as
            // "videoSelectedPosi". A single source starts the player without that extra.
            showSelectSourceDialog(this, sources = options) { index ->
                val message = Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG)
                message.show()
                val intent = Intent(this, VideoPlayerForMovieActivity::class.java)
                intent.putExtra("videoSelectedPosi", index)
                intent.putExtra("movie", Gson().toJson(movie))
                startActivity(intent)
            }
        } else {
            val message = Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG)
            message.show()
            val intent = Intent(this, VideoPlayerForMovieActivity::class.java)
            intent.putExtra("movie", Gson().toJson(movie))
            startActivity(intent)
        }
    }

    fun onMovieClick(movie: Movie) {
        this.movie = movie

        val bundle = Bundle()
        bundle.putString("genres", movie.genres)
        bundle.putString("type", movie.typeContent)
        bundle.putString("content", movie.title)
        logEventWithArgs(R.string.bt_play_saga, bundle)

        // For a non-premium user the flags give a fixed order of taps. The first tap shows the ad,
        // or shows progress and waits for it. The second tap opens the legal warning, and the
        // third and later taps play. A premium user has all flags false and plays on the first
        // tap.
        if (showAdOnPlay) {
            showAdOnPlay = false
            if (interstitialAd != null) {
                interstitialAd?.show(this)
            } else {
                showProgress()
                showAdWhenLoaded = true
            }
            Toast.makeText(this, R.string.loading, Toast.LENGTH_LONG).show()
        } else if (legalWarningPending) {
            legalWarningPending = false
            startActivity(Intent(this, LegalWarningActivity::class.java))
        } else {
            startPlayback()
        }
    }

    fun onAddFavorite(view: View) {
        getFavoriteViewModel().toggleFavorite(saga)
    }

    fun onBack(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets are locked to landscape before the layout is inflated.
        if (isTablet()) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        logScreenView(R.string.pt_saga_detail)
        // Use a view binding instance of your layout
        binding = SagaDetailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        initSnowFlakesLayout()
        initProgressBar()

        // Only non-premium users load an interstitial and arm the ad and warning steps. Premium
        // users go straight to playback.
        if (!userProfileViewModel.isPremium) {
            showAdOnPlay = true
            showAdWhenLoaded = false
            legalWarningPending = true
            InterstitialAd.load(
                this,
                getString(R.string.ad_unit_id_intersticial_activity_details_movie),
                AdRequest.Builder().build(),
                interstitialLoadCallback,
            )
        }

        if (contentId != 0L) {
            showProgress()
            // Progress stays visible until onSagaLoaded receives a non-null saga.
            getFavoriteViewModel().loadSaga(contentId)
                .observe(this) { onSagaLoaded(it) }
        } else {
            val sagaJson = intent.getStringExtra("saga")
            // A missing extra is parsed as "{}", so saga keeps Gson's default for every field.
            saga = Gson().fromJson(sagaJson ?: "{}", SagaEntity::class.java)
            bindSaga()
            // This path skips the progress indicator because the saga is already in hand and only
            // its movies are requested.
            getFavoriteViewModel().loadMovies(saga.id)
        }
    }
}
