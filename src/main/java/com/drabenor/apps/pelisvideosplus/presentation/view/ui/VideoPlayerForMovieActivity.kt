package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import app.model.GenericInfoArgs
import app.model.Movie
import app.model.Movie2
import app.model.SharedContent
import app.model.UserPreferences
import app.model.VideoOptionInfo
import app.model.VideoQualityModel
import app.databinding.ActivityVideoPlayerBinding
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.MoviePlayerViewModel as VideoPlayerViewModel
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.BrightnessController
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.buildErrorReport
import com.drabenor.apps.pelisvideosplus.utilities.dpToPx
import com.drabenor.apps.pelisvideosplus.utilities.fadeInOut
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.getString2
import com.drabenor.apps.pelisvideosplus.utilities.hideSystemBars
import com.drabenor.apps.pelisvideosplus.utilities.isWatchCompleted
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.logEventWithArgs
import com.drabenor.apps.pelisvideosplus.utilities.observeOnce
import com.drabenor.apps.pelisvideosplus.utilities.doNothing
import com.drabenor.apps.pelisvideosplus.utilities.parseSources
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.utilities.putString
import com.drabenor.apps.pelisvideosplus.utilities.removeVideoUrlMarkers
import com.drabenor.apps.pelisvideosplus.utilities.setVideoScale
import com.drabenor.apps.pelisvideosplus.utilities.showInfoDialog
import com.drabenor.apps.pelisvideosplus.utilities.showReportDialogMovie
import com.drabenor.apps.pelisvideosplus.utilities.showShareDialog

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Acts as its own Player.Listener and gesture listener, so initPlayer registers this activity with
 * the player and mDetector forwards gestures back into it; most fields below are flags shared
 * between the ad callbacks, the source-resolution callback and the player callbacks.
 */
class VideoPlayerForMovieActivity : BaseActivity(), Player.Listener, GestureDetector.OnGestureListener {
    /**
     * Quality switch button inside the player controller layout; refreshSources shows it only for
     * premium users with more than one resolved variant, and hides it in every other case.
     */
    private var qualityButton: ImageButton? = null
    private lateinit var mBrightnessControl: BrightnessController
    private lateinit var mDetector: GestureDetectorCompat
    /**
     * Mirrors the controller visibility reported by the listener set in initViews; onSingleTapUp
     * reads it to choose between showing and hiding the controller.
     */
    private var controlsVisible = false
    private var controllerFullyVisible = false
    /**
     * True while the video uses RESIZE_MODE_ZOOM; applyFitToScreen acts only when the requested
     * state differs from this flag, so repeated pinches in the same direction change nothing.
     */
    private var fitToScreen: Boolean = false
    /**
     * Set while more than one pointer is down, so that onScroll ignores pinch gestures instead of
     * treating them as brightness or volume drags.
     */
    private var multiTouch: Boolean = false
    /**
     * Set when the user picks another source; the next ad dismissal or ad timeout then calls
     * loadVideo(currentSource) instead of loading the movie details.
     */
    private var reloadPending = false
    private var playAnimationView: ImageView? = null
    /**
     * Sheet returned by showVideoPlayer; it is dismissed and cleared when the view model emits
     * shouldCloseSheet.
     */
    private var optionsSheet: VideoSourceSheet? = null
    private lateinit var binding: ActivityVideoPlayerBinding
    private var interstitialAd: InterstitialAd? = null
    /**
     * Persisted under "counterMDShowAd": onCreate reads it and adds one, and a loaded ad resets it
     * to zero.
     */
    private var adCount = 0
    /**
     * History record for this movie, filled by loadMovieDetails; its timeDisplayed is the resume
     * position in milliseconds and its runningTime is the length in milliseconds.
     */
    private var watchHistory: Movie2? = null
    private var player: ExoPlayer? = null
    /**
     * Set after a player error with code 2001, so the next onPlayerStateChanged call only hides
     * the progress bar and returns without acting on the state.
     */
    private var restartPending = false
    private var mediaItemIndex = 0
    /**
     * Start position in milliseconds handed to setMediaSource; initPlayer recomputes it from
     * watchHistory and savePlaybackState refreshes it.
     */
    private var resumePosition: Long = 0
    private var audioManager: AudioManager? = null
    /**
     * Becomes true on the first ACTION_DOWN while unlocked; onTouchEvent feeds the gesture
     * detector only once this is set.
     */
    private var touchDown = false
    /**
     * Guard that adTimeoutRunnable reads; requestInterstitialAd clears it and each ad outcome or
     * onDestroy sets it.
     */
    private var adDismissed = false
    /**
     * Scroll accumulators. A value of 0 means no scroll event has arrived since onDown, 0.0001
     * marks a started scroll with nothing accumulated yet, and a scrollDirection of 2 means a
     * vertical adjustment has begun.
     */
    private var scrollDistanceY = 0f
    private var scrollDistanceX = 0f
    private var scrollDirection = 0

    /**
     * Parsed from the "movie" intent extra; when the extra is absent, an empty JSON object is
     * parsed instead.
     */
    private val movie: Movie by lazy {
        Gson().fromJson(
            intent.getStringExtra("movie") ?: "{}",
            Movie::class.java
        )
    }
    /**
     * True until the observer in loadMovieDetails runs; the ad callbacks and the timeout use it so
     * the details load is started from the ad flow only while it is still pending.
     */
    private var movieLoading = true

    // Controla los eventos del anuncio de pantalla completa.
    private val adCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        // Reached when the ad closes and also from onAdFailedToShowFullScreenContent; a pending
        // source reload takes priority over the first details load.
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            if (reloadPending) {
                reloadPending = false
                loadVideo(currentSource)
            } else if (movieLoading) {
                loadMovieDetails()
            }
        }

        // Treats a failed show like a dismissal: it blocks and cancels the timeout so the load
        // cannot run twice, then continues through the same branch.
        override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
            interstitialAd = null
            adDismissed = true
            mainHandler.removeCallbacks(adTimeoutRunnable)
            // removeCallbacksAndMessages(null) drops every pending message on mainHandler, not
            // only the timeout runnable.
            mainHandler.removeCallbacksAndMessages(null)
            onAdDismissedFullScreenContent()
        }

        // The ad is now on screen, so the timeout is cancelled; loading continues only after
        // onAdDismissedFullScreenContent.
        override fun onAdShowedFullScreenContent() {
            interstitialAd = null
            mainHandler.removeCallbacks(adTimeoutRunnable)
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    private var playWhenReady = true
    private val playTimeKey = "play_time"
    private var interstitialEnabled = true
    /**
     * onScroll ignores drags that start within this distance of any edge of the player view.
     */
    private val edgeMargin = dpToPx(18)
    /**
     * Minimum accumulated vertical drag before onScroll changes brightness or volume by one step.
     */
    private val scrollThreshold = dpToPx(16)
    /**
     * Delays before the overlay text clears: 400 ms after a finger lifts and 800 ms after a volume
     * key is released.
     */
    private val touchHideDelayMs = 400L
    private val volumeHideDelayMs = 800L
    /**
     * Controller auto-hide timeout, re-applied on each touch release while unlocked.
     */
    private val controllerTimeoutMs = 3500
    /**
     * Only the ad timeout is posted here; the overlay and lock-button runnables are posted on the
     * player view instead.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    // Si el anuncio no se mostró a tiempo, continúa con la carga del video.
    private val adTimeoutRunnable = Runnable {
        // adDismissed is set back to false by each requestInterstitialAd. Once an ad has loaded,
        // failed to show, or the activity is being destroyed, this runnable does nothing.
        if (!adDismissed) {
            // Same continuation as the ad dismissal, used when no ad has appeared within the
            // 12-second window that requestInterstitialAd posts.
            if (reloadPending) {
                reloadPending = false
                loadVideo(currentSource)
            } else if (movieLoading) {
                loadMovieDetails()
            }
        }
    }

    /**
     * Posted after a touch or volume key is released to clear the overlay; a new touch or key
     * press removes it first, so the overlay stays up during continuous input.
     */
    private val clearOverlayRunnable: Runnable = Runnable { clearOverlay() }

    /**
     * Posted 6 seconds after the lock button appears, to hide it again.
     */
    private val hideLockButtonRunnable = Runnable {
        hideLockButton()
    }

    /**
     * False while the screen lock is on; gestures, the controller's tap behaviour and the fit
     * reset on rotation are all skipped then.
     */
    private var unlocked: Boolean = true
    /**
     * Resolved stream URL that initPlayer plays; refreshSources or a quality choice sets it, and a
     * ".m3u8" substring selects HLS.
     */
    private var sourceUrl: String = ""
    /**
     * Entry of the view model's source list currently being resolved; it is passed to loadVideo
     * and checked for "fembedvidurl" before any automatic error report.
     */
    private var currentSource: String = ""
    /**
     * Cookie for sourceUrl; "none" or an empty string means initPlayer sends no Cookie header and
     * no custom user agent.
     */
    private var cookie: String = "none"
    /**
     * Quality variants resolved for currentSource; the list is empty while loading, after a retry,
     * or when nothing has been resolved yet.
     */
    private var sources = listOf<VideoQualityModel>()

    /**
     * Read lazily through getObject; isPremium gates quality switching, the download and TV
     * buttons, and the error dialog.
     */
    private val userProfile: UserPreferences by lazy {
        getObject(UserPreferences::class.java)
    }

    /**
     * Gate for the Success result of showVideoPlayer: the first success after it is set is handled
     * and clears it, and later successes are ignored until a player state change or a reload sets
     * it again.
     */
    private var sourceNeedsRefresh = true
    /**
     * Every handled Success clears it; onPlayerError shows the retry dialog only while it is still
     * true.
     */
    private var firstAttempt = true

    private val interstitialLoadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            // The ad is stored whether or not interstitials are enabled; only the enabled path
            // shows it.
            interstitialAd = ad
            if (interstitialEnabled) {
                // Evita que se vuelva a cargar el video mientras se muestra el anuncio.
                adDismissed = true
                mainHandler.removeCallbacks(adTimeoutRunnable)
                mainHandler.removeCallbacksAndMessages(null)
                // Resets the persisted counter to zero now that an ad is shown.
                adCount = 0
                putInt("counterMDShowAd", adCount)
                interstitialAd!!.setFullScreenContentCallback(adCallback)
                interstitialAd!!.show(this@VideoPlayerForMovieActivity)
                putInt("counterMDShowAd", adCount)
            }
        }

        // Nothing is done here, so after a failed load the 12-second timeout posted in
        // requestInterstitialAd continues the flow.
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        }
    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor is truncated: 1.3 becomes 1 and enables fit, 0.8 becomes 0 and disables
            // it, and 2.1 becomes 2, which also disables it.
            val scaleFactor = detector.scaleFactor.toInt()
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                // Only landscape reacts; in portrait the pinch is consumed without effect.
                applyFitToScreen(scaleFactor == 1)
            }
            return true
        }
    }

    // Se obtiene de ViewModelProvider en cada acceso.
    private val videoPlayerViewModel: VideoPlayerViewModel
        get() = ViewModelProvider(this).get(VideoPlayerViewModel::class.java)

    /**
     * Sets up the window and views, restores the saved brightness, seeds the view model with the
     * parsed sources, then starts the ad flow that later triggers loadMovieDetails.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Starts locked to portrait; STATE_READY releases this to the full sensor when the screen
        // is not locked.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFormat(PixelFormat.TRANSLUCENT)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideSystemBars()

        initViews()

        mBrightnessControl = BrightnessController(this)
        // -1 means releasePlayer has not saved a level yet, in which case the window brightness is
        // left unchanged.
        val savedBrightness = getInt2("brightness", -1)
        if (savedBrightness >= 0) {
            mBrightnessControl.brightnessLevel = savedBrightness
            mBrightnessControl.applyScreenBrightness(
                mBrightnessControl.levelToBrightness(
                    mBrightnessControl.brightnessLevel
                )
            )
        }
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Pongo las sources para obtener la que voy a mostrar
        videoPlayerViewModel
            .initSources(parseSources(decryptSourceUrl(movie.videoUrl)).toMutableList() as ArrayList<String>)
        // The intent position must be a valid index into the parsed source list, because the next
        // line indexes it directly.
        videoPlayerViewModel.videoSelectedPosi = intent.getIntExtra("videoSelectedPosi", 0)
        currentSource = videoPlayerViewModel.sources[videoPlayerViewModel.videoSelectedPosi]

        // Read and incremented before each ad request; a loaded ad resets the counter to zero.
        adCount = getInt2("counterMDShowAd", 0)
        ++adCount
        // Starts the ad-or-timeout flow; the movie details and the video load only after it
        // resolves.
        requestInterstitialAd()
        observeViewModel()
    }

    /**
     * Observes the stored history once. It creates and saves a new record when none exists, or
     * refreshes the running time of the existing one, then starts resolving the current source.
     */
    private fun loadMovieDetails() {
        videoPlayerViewModel.loadMovie(
                movie.id
            ).observeOnce(this) { history ->
            if (history == null) {
                // Example: a runningTime of 120 minutes is stored as 7,200,000 ms, which
                // isWatchCompleted later compares with timeDisplayed.
                watchHistory = Movie2(
                    movie.id,
                    movie.title,
                    movie.cover,
                    TimeUnit.MINUTES.toMillis(movie.runningTime.toLong()),
                    movie.publicationDate
                )
                videoPlayerViewModel.saveMovie(watchHistory!!)
            } else {
                watchHistory = history
                // Only the in-memory record is updated here; savePlaybackState persists it on the
                // next pause.
                history.runningTime = TimeUnit.MINUTES.toMillis(movie.runningTime.toLong())
            }
            // Set before loadVideo so that later ad callbacks do not reload the details.
            movieLoading = false

            // Starts resolution only when no variants are known yet.
            if (sources.isEmpty()) {
                hideProgress()
                loadVideo(currentSource)
            }
        }
    }

    /**
     * Saves the brightness level for the next onCreate, then releases and clears the player; it
     * can be called repeatedly because the null check skips a released player.
     */
    private fun releasePlayer() {
        putInt("brightness", mBrightnessControl.brightnessLevel)
        player?.let {
            it.release()
            player = null
        }
    }

    public override fun onStop() {
        super.onStop()
        // Releases here only when the activity is finishing on API levels above 23; onDestroy
        // releases in every case.
        if (Util.SDK_INT > 23 && isFinishing) {
            releasePlayer()
        }
    }

    /**
     * Retry path from showRetryDialog. With sources emptied by onPlayerError, refreshSources only
     * hides the quality button, and the source is resolved again through its "/v/" form.
     */
    private fun reloadSourceUrl() {
        refreshSources()
        sourceNeedsRefresh = true
        // Example: an entry of the form "host/api/source/abc", after marker removal, is loaded as
        // "host/v/abc"; sourceNeedsRefresh is set first so that the Success result is handled.
        loadVideo(currentSource.removeVideoUrlMarkers().replace("/api/source/", "/v/"))
    }

    /**
     * Pauses the player and records its state, then writes the position and the current time into
     * watchHistory and persists it through the view model.
     */
    private fun savePlaybackState() {
        player?.let {
            // The player is paused before its state is read, so playWhenReady is stored as false.
            it.playWhenReady = false
            playWhenReady = it.playWhenReady
            mediaItemIndex = it.currentMediaItemIndex
            resumePosition = it.currentPosition
            watchHistory?.let { h ->
                h.timeDisplayed = resumePosition
                // timeDisplayed is what initPlayer later passes as its start position.
                h.dateDisplayed = Date().time
                videoPlayerViewModel.updateMovie(h)
            }
        }
    }

    /**
     * Attaches the title, the cause text, the first unresolved source and the resolved URL as
     * Crashlytics keys, then records a non-fatal report carrying them.
     */
    private fun logPlaybackError(detail: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("ContentName", movie.title)
        FirebaseCrashlytics.getInstance()
            .setCustomKey("ErrorCause", detail)
        // first() throws if videoPlayerViewModel.sources is empty.
        FirebaseCrashlytics.getInstance()
            .setCustomKey("URL-Fake", videoPlayerViewModel.sources.first())
        FirebaseCrashlytics.getInstance().setCustomKey("URL", sourceUrl)
        // The exception carries no message; the custom keys set above make up the content of this
        // report.
        FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException())
    }

    public override fun onPause() {
        super.onPause()
        // Saving also pauses playback, so the player never keeps running in the background.
        savePlaybackState()
        if (Util.SDK_INT <= 23) {
            player?.playWhenReady = false
        }
    }

    /**
     * With no resolved variants it shares the current stream directly; otherwise the user picks a
     * quality first.
     */
    fun onDownloadVideo(view: View) {
        if (sources.isEmpty()) {
            showShareDialog(
                SharedContent(
                    movie.id.toString(),
                    movie.title + "(" + movie.releaseDate + ").mp4",
                    cover = movie.cover,
                    url = sourceUrl
                ),
                "Hola, para descargar la pelicula ${movie.title} debes descargar el reproductor de video Video Player Prime, es un gestor de videos totalmente gratis",
                _isOpenGooglePlayAvailable = true
            )
        } else {
            // Type 2 in onQualitySelected builds the download share for the chosen variant.
            showQualityDialog(2, "En que calidad quieres descargar la peli ?")
        }
    }

    // Observa los LiveData en el viewModel para reaccionar a los cambios en el estado.
    private fun observeViewModel() {
        // Both observers are bound to this activity's lifecycle.
        videoPlayerViewModel.reportSent.observe(this) { isReported ->
            // Si el reporte se completó, guarda la película reportada en SharedPreferences.
            if (isReported) {
                // loadVideo and handleSourceFailure compare this ID so that no automatic error
                // report is sent for a movie the user has already reported.
                putString("reportMovieID", movie.id.toString())
            }
        }

        // The view model emits this from closeSheet, which the Success, Failed, Idle and player
        // callbacks call.
        videoPlayerViewModel.shouldCloseSheet.observe(this) { shouldClose ->
            if (shouldClose) {
                optionsSheet?.dismiss()
                optionsSheet = null
            }
        }
    }

    // Solicita un anuncio intersticial (anuncio de pantalla completa).
    private fun requestInterstitialAd() {
        interstitialEnabled = interstitialEnabled
        // Re-arms the timeout guard for this request, since a previous ad outcome may have set it.
        adDismissed = false
        showProgress()
        // If no ad loads and shows within 12 seconds, adTimeoutRunnable continues the load on its
        // own.
        mainHandler.postDelayed(
            adTimeoutRunnable,
            12000
        )
        InterstitialAd.load(
            this,
            getString(
                R.string.ad_unit_id_intersticial_activity_details_movie
            ),
            AdRequest.Builder().build(),
            interstitialLoadCallback
        )
    }

    /**
     * Hands the source to showVideoPlayer, which reports Loading, Success, Failed or Idle. Success
     * picks a stream and builds the player; the other outcomes route to error messages or the
     * source picker.
     */
    private fun loadVideo(_url: String) {
        optionsSheet = showVideoPlayer(this, _url, { finish() }) { result ->
            when (result) {
                is Result.Loading -> sources = emptyList()

                is Result.Success -> {
                    // Repeated Success emissions are ignored until sourceNeedsRefresh is set
                    // again.
                    if (!sourceNeedsRefresh) return@showVideoPlayer
                    // Read before any state changes, to compare against the ID stored after a user
                    // report.
                    val oldID = getString2("reportMovieID")
                    sourceNeedsRefresh = false
                    // The unchecked cast relies on Success carrying a list of VideoQualityModel.
                    sources = result.data as List<VideoQualityModel>
                    // Precondition: a successful result holds at least one variant.
                    val first = sources.first()

                    val url = first.sourceUrl
                    // A first variant whose URL is "none" or empty counts as a failed resolution.
                    if (url == "none" || url.isEmpty()) {
                        firstAttempt = false
                        // An automatic report is sent unless the user already reported this movie
                        // or the source contains "fembedvidurl".
                        if (oldID != movie.id.toString() && !currentSource.contains("fembedvidurl")) {
                            videoPlayerViewModel.sendErrorReport(
                                "R" + movie.id,
                                buildErrorReport(movie)
                            )
                        }
                        videoPlayerViewModel.closeSheet()
                        handleSourceFailure()
                    } else {
                        firstAttempt = false
                        // Chooses sourceUrl and cookie from the new variants before initPlayer
                        // reads them.
                        refreshSources()
                        // Streams containing ".m3u8" always hide download and TV; for other
                        // streams only premium users have the buttons shown, and other users keep
                        // the layout's default visibility.
                        if (sourceUrl.contains(".m3u8")) {
                            binding.exoplayerView.findViewById<View>(R.id.btnDownloadVideo).visibility =
                                View.GONE
                            binding.exoplayerView.findViewById<View>(R.id.btnConnectedTV).visibility =
                                View.GONE
                        } else if (userProfile.isPremium) {
                            binding.exoplayerView.findViewById<View>(R.id.btnDownloadVideo).visibility =
                                View.VISIBLE
                            binding.exoplayerView.findViewById<View>(R.id.btnConnectedTV).visibility =
                                View.VISIBLE
                        }
                        initPlayer()
                    }
                    hideProgress()
                }

                is Result.Failed -> {
                    videoPlayerViewModel.closeSheet()
                    // Codes 40 and 41 get specific messages; any other failure code goes to the
                    // source picker or the generic error.
                    when (result.failure.code) {
                        40 -> showVideoError(getString(R.string.message_warning_4))

                        41 -> showVideoError(getString(R.string.message_warning_11))

                        else -> handleSourceFailure()
                    }
                }

                // Idle is handled as a failure.
                Result.Idle -> {
                    videoPlayerViewModel.closeSheet()
                    handleSourceFailure()
                }
            }
        }
    }

    /**
     * While hasMultipleSources holds, the user can pick another source; otherwise an automatic
     * report may be sent and the generic error is shown.
     */
    private fun handleSourceFailure() {
        if (hasMultipleSources()) {
            showSelectVideoOption(
                movie.title,
                currentSource,
                videoPlayerViewModel.selectedSource,
                videoPlayerViewModel.sources
            )
        } else {
            if (getString2(
                    "reportMovieID"
                ) != movie.id.toString() && !currentSource.contains("fembedvidurl")
            ) {
                videoPlayerViewModel.sendErrorReport(
                    "R" + movie.id,
                    buildErrorReport(movie)
                )
            }
            showVideoError(getString(R.string.message_warning_6))
        }
    }

    /**
     * Hides the quality button, then picks a stream from sources. Example: [480p, 720p, 1080p]
     * selects 720p with the HD icon, and [360p, 480p] selects 480p with the SD icon; with an empty
     * list sourceUrl and cookie keep their previous values.
     */
    private fun refreshSources() {
        qualityButton?.visibility = View.GONE
        if (sources.isNotEmpty()) {
            // More than one variant is needed before switching quality makes sense, and the switch
            // is for premium users only.
            if (userProfile.isPremium && sources.size > 1) {
                qualityButton?.visibility = View.VISIBLE
            }
            // Se queda con la última fuente, salvo que haya una en 720p.
            for (source in sources) {
                sourceUrl = source.sourceUrl
                cookie = source.cookie
                // The icon is reset on each pass, so it ends up matching the variant the loop
                // stops on.
                qualityButton?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        if (source.quality.contains("480")) {
                            R.drawable.ic_baseline_sd_24
                        } else {
                            R.drawable.ic_baseline_hd_24
                        }
                    )
                )
                if (source.quality.contains("720p")) {
                    sourceUrl = source.sourceUrl
                    cookie = source.cookie
                    break
                }
            }
        }
    }

    /**
     * Shows the source picker dialog. Choosing a source arms a reload and runs a new ad request,
     * whose dismissal or timeout then calls loadVideo with that source.
     */
    private fun showSelectVideoOption(
        _movieName: String,
        _urlSelected: String,
        _selectedSource: Int,
        _urlSources: List<String>
    ) {
        // Passes the source that failed to the view model before the dialog opens.
        videoPlayerViewModel.setMovieTarget(currentSource)
        val myFragment = VideoOptionsDialog.newInstance(
            VideoOptionInfo(
                _selectedSource,
                _movieName,
                _urlSelected,
                _urlSources
            )
        )
        // The order matters: reloadPending and sourceNeedsRefresh must be set before
        // requestInterstitialAd, so that its completion reloads the video and the next Success
        // result is handled.
        myFragment.onVideoSourceSelected = {
            videoPlayerViewModel.playMovie(movie)
            reloadPending = true
            sourceNeedsRefresh = true
            videoPlayerViewModel.videoSelectedPosi = 0
            val vm = videoPlayerViewModel
            vm.selectedSource = vm.selectedSource + 1
            currentSource = it
            requestInterstitialAd()
        }
        // Closing the picker ends playback altogether.
        myFragment.onCloseClick = {
            Toast.makeText(
                applicationContext,
                R.string.tienes_dudas_contactanos_por_whatsApp,
                Toast.LENGTH_LONG
            )
                .show()
            finish()
        }
        val ft = supportFragmentManager
        myFragment.show(ft, "ShowSelectVideoOptionInfoFragment")
    }

    /**
     * Premium users get a dialog that finishes the activity when dismissed; other users get only a
     * toast, and the activity stays open.
     */
    private fun showVideoError(
        _messageError: String = getString(R.string.message_warning_6)
    ) {
        if (userProfile.isPremium) {
            showInfoDialog(
                _messageError
            ) {
                finish()
                Toast.makeText(
                    applicationContext,
                    R.string.tienes_dudas_contactanos_por_whatsApp,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        } else {
            Toast.makeText(applicationContext, R.string.message_error_5, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Lists every resolved variant; the chosen index and the type (1 play, 2 download share, 3 TV
     * share) go to onQualitySelected.
     */
    private fun showQualityDialog(
        _type: Int,
        _messageText: String
    ) {

        val builder = AlertDialog.Builder(this).apply {
            setTitle(_messageText)
            // Example label: a variant with qualityName "hd" and quality "720p" shows as "Calidad
            // - HD(720p)".
            val opts = arrayOfNulls<CharSequence>(sources.size)
            for (o in opts.indices) {
                opts[o] =
                    "Calidad - ${sources[o].qualityName.uppercase(Locale.getDefault())}(${sources[o].quality})"
            }
            setItems(opts) { di: DialogInterface, i: Int ->
                onQualitySelected(
                    _type,
                    di,
                    i
                )
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun onQualitySelected(
        type: Int,
        di: DialogInterface,
        i: Int
    ) {
        val selectedQuality = sources[i]
        // These are set before branching, so a download or TV share also changes the stream that a
        // later initPlayer plays.
        sourceUrl = selectedQuality.sourceUrl
        cookie = selectedQuality.cookie
        when (type) {
            // Switches playback to the chosen variant by rebuilding the player.
            1 -> {
                showProgress()
                qualityButton?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        if (selectedQuality.quality.contains("480")) {
                            R.drawable.ic_baseline_sd_24
                        } else {
                            R.drawable.ic_baseline_hd_24
                        }
                    )
                )

                // savePlaybackState writes the current position into watchHistory, which the new
                // player reads back, so playback resumes at the same point.
                savePlaybackState()
                releasePlayer()
                initPlayer()
            }

            // The file name is the title followed by the quality, for example "Title(720P).mp4".
            2 -> {
                showShareDialog(
                    SharedContent(
                        movie.id.toString(),
                        movie.title + "(" + selectedQuality.quality.uppercase(Locale.getDefault()) + ").mp4",
                        cover = movie.cover,
                        url = sourceUrl
                    ),
                    "Hola, para descargar la pelicula ${movie.title} debes descargar el reproductor de video Video Player Prime, es un gestor de videos totalmente gratis",
                    _isOpenGooglePlayAvailable = true
                )
            }

            // The TV share carries the saved position as its seek value, so the receiver can start
            // where playback stopped.
            3 -> {
                showShareDialog(
                    SharedContent(
                        movie.id.toString(),
                        movie.title + "(" + selectedQuality.quality.uppercase(Locale.getDefault()) + ")",
                        genres = movie.genres.replace(",", " | ") + " - " + movie.releaseDate,
                        cover = movie.cover,
                        seek = watchHistory?.timeDisplayed ?: 0L,
                        url = sourceUrl,
                    ),
                    "Hola, para ver la pelicula ${movie.title} en TV, tu TV debe tener ChromeCast y debes descargar el reproductor de video Video Player Prime, es un gestor de videos totalmente gratis",
                    _isGoogleCastButtonVisible = true
                )
            }
        }
        // Closes the quality dialog after any choice.
        di.cancel()
    }

    /**
     * Clears both the text and the icon of the overlay.
     */
    private fun clearOverlay() {
        setOverlayText("")
        binding.tvOverlay.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
    }

    /**
     * Binds the controller views and the gesture detector, and wires the play, pause, lock-overlay
     * and controller-visibility handlers; it runs before any player exists, so each handler checks
     * player for null.
     */
    private fun initViews() {
        initProgressBar()
        qualityButton = binding.exoplayerView.findViewById(R.id.btnChangeQuality)
        binding.exoplayerView.findViewById<TextView>(R.id.tv_title).text = movie.title
        playAnimationView = binding.exoplayerView.findViewById(R.id.imgAnimationPlay)
        // This activity is the listener, so onDown, onScroll and onSingleTapUp below receive the
        // detected gestures.
        mDetector = GestureDetectorCompat(this, this)
        // Logs a resume event only when playback was actually paused.
        binding.exoplayerView.findViewById<View>(R.id.exo_play).setOnClickListener {
            player?.let { p ->
                if (!p.playWhenReady) {
                    p.playWhenReady = true

                    val bundle = Bundle()
                    bundle.putString("user_id", userProfile.userAdversingID)
                    logEventWithArgs(
                        R.string.bt_video_resumed,
                        bundle
                    )
                }
            }
        }
        binding.exoplayerView.findViewById<View>(R.id.exo_pause).setOnClickListener {
            player?.let { p ->
                if (p.playWhenReady) {
                    p.playWhenReady = false

                    val bundle = Bundle()
                    bundle.putString("user_id", userProfile.userAdversingID)
                    logEventWithArgs(
                        R.string.bt_video_paused,
                        bundle
                    )
                }
            }
        }
        // Toque sobre la pantalla bloqueada
        binding.viewLocked.setOnClickListener {
            // The lock overlay covers the player, so a tap on it toggles playback and shows the
            // lock button for 6 seconds.
            togglePlayPause()
            if (!unlocked)
                setOverlayText("Pantalla bloqueada")
            binding.btnLock.visibility =
                View.VISIBLE
            binding.exoplayerView.postDelayed(hideLockButtonRunnable, 6000)
        }

        // While the controller is shown and the screen is unlocked, the window draws behind the
        // system bars; otherwise the bars are hidden again and the lock button reappears for 6
        // seconds.
        binding.exoplayerView.setControllerVisibilityListener { _visib ->
            controlsVisible = (_visib == View.VISIBLE)
            controllerFullyVisible = binding.exoplayerView.isControllerVisible
            if (_visib == View.VISIBLE && unlocked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.setDecorFitsSystemWindows(false)
                }
                binding.btnLock.visibility = View.GONE
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.setDecorFitsSystemWindows(true)
                } else {
                    hideSystemBars()
                }
                binding.btnLock.visibility = View.VISIBLE
                binding.exoplayerView.postDelayed(hideLockButtonRunnable, 6000)
            }
        }

    }

    /**
     * Builds a new player on sourceUrl with cookie headers if needed, starting at the saved
     * history position; callers that replace a player release the old one first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initPlayer() {
        player = ExoPlayer.Builder(this).build()
        binding.exoplayerView.player = player
        binding.exoplayerView.setControllerHideOnTouch(true)
        binding.exoplayerView.setControllerAutoShow(false)
        val scaleDetector = ScaleGestureDetector(
            this,
            scaleListener
        )

        // Tracks pointer count for onScroll, lets the pinch detector see every event, then
        // forwards the event to this activity's onTouchEvent.
        binding.exoplayerView.setOnTouchListener(OnTouchListener { v: View?, event: MotionEvent? ->
            when (event!!.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> multiTouch = false
                // A second finger going down marks a multi-touch gesture until a pointer lifts.
                MotionEvent.ACTION_POINTER_DOWN -> multiTouch = event.pointerCount > 1
                MotionEvent.ACTION_POINTER_UP -> multiTouch = false
            }
            scaleDetector.onTouchEvent(event)
            // Returns what onTouchEvent returns, which is always true, so the player view consumes
            // every touch.
            return@OnTouchListener onTouchEvent(event)
        })

        // ExoPlayer pauses when audio becomes noisy, for example when headphones are unplugged.
        player?.setHandleAudioBecomingNoisy(true)
        player?.let {
            val history = watchHistory
            // Positions of 1 ms or less restart from 0; for example, a saved 754,000 resumes 12
            // min 34 s in.
            resumePosition = if ((history?.timeDisplayed ?: 0L) > 1L) history?.timeDisplayed ?: 0L else 0L
            showProgress()
            // Allows 60 seconds both to connect and to read.
            val httpDataSourceOptions = DefaultHttpDataSource.Factory()
            httpDataSourceOptions.setConnectTimeoutMs(60000)
            httpDataSourceOptions.setReadTimeoutMs(60000)
            val defaultDataSourceFactory = DefaultDataSource.Factory(this, httpDataSourceOptions)
            // Only a real cookie adds the Cookie header and the app-label user agent.
            if (cookie != "none" && cookie.isNotEmpty()) {
                httpDataSourceOptions.setUserAgent(
                    Util.getUserAgent(this, applicationInfo.loadLabel(packageManager).toString())
                )
                val header: HashMap<String, String> = HashMap()
                header["Cookie"] = cookie
                httpDataSourceOptions.setDefaultRequestProperties(header)
            }
            // Streams containing ".m3u8" use HLS with chunkless preparation; anything else is
            // played as a progressive file.
            val mediaSource =
                if (sourceUrl.contains(".m3u8")) {
                    HlsMediaSource.Factory(defaultDataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(MediaItem.fromUri(sourceUrl))
                } else {
                    ProgressiveMediaSource.Factory(defaultDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(sourceUrl)))
                }
            doNothing()
            it.setMediaSource(mediaSource, resumePosition)
            it.prepare()
            // Registers this activity for onPlayerStateChanged and onPlayerError.
            it.addListener(this)
            it.playWhenReady = true
        }
    }

    /**
     * Resets any video scale and the overlay icon, then switches between zoom and fit only when
     * the state actually changes, showing a message for each switch.
     */
    fun applyFitToScreen(enableFit: Boolean) {
        val pv: PlayerView = binding.exoplayerView
        setVideoScale(pv, 1f)
        binding.tvOverlay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        when {
            !fitToScreen && enableFit -> {
                fitToScreen = true
                if (binding.exoplayerView.resizeMode != AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                    binding.exoplayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    setOverlayText("Se ajustó video a la pantalla")
                }
            }
            fitToScreen && !enableFit -> {
                fitToScreen = false
                if (binding.exoplayerView.resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                    binding.exoplayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    setOverlayText("Original")
                }
            }
        }
    }

    /**
     * Returning to portrait while unlocked always restores the fit mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && unlocked) {
            applyFitToScreen(false)
        }
    }

    /**
     * Moves the music stream one step without sound or vibration, then shows the new level number
     * with the volume icon.
     */
    private fun adjustVolume(increase: Boolean) {
        val stream = AudioManager.STREAM_MUSIC
        val direction = if (increase) {
            AudioManager.ADJUST_RAISE
        } else {
            AudioManager.ADJUST_LOWER
        }
        audioManager?.adjustStreamVolume(stream, direction, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
        binding.tvOverlay.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_volume_up_24dp,
            0,
            0
        )
        setOverlayText(audioManager?.getStreamVolume(stream).toString())
    }

    /**
     * Locking freezes the current orientation family, stops the controller from reacting to taps
     * and shows the overlay that captures touches; unlocking reverses each of these steps and
     * returns to the full sensor.
     */
    fun onLockScreen(view: View?) {
        if (unlocked) {
            // Fija la orientación actual mientras la pantalla está bloqueada.
            requestedOrientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            // Desactiva el comportamiento automático de los controles de reproducción.
            binding.exoplayerView.setControllerHideOnTouch(false)
            binding.exoplayerView.setControllerAutoShow(false)

            unlocked = false
            binding.btnLock.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_lock_open_24
                )
            )
            // This overlay receives taps while locked; see its click handler in initViews.
            binding.viewLocked.visibility =
                View.VISIBLE
            setOverlayText("Pantalla bloqueada")
        } else {
            // Unlocking allows any sensor orientation, not only the family that was locked.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            // Reactiva el comportamiento automático de los controles de reproducción.
            binding.exoplayerView.setControllerHideOnTouch(true)
            binding.exoplayerView.setControllerAutoShow(true)
            unlocked = true
            binding.btnLock.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_lock_24
                )
            )
            binding.viewLocked.visibility =
                View.GONE
            setOverlayText("Pantalla desbloqueada")
        }
    }

    /**
     * Runs 6 seconds after the lock button appears; it also clears the overlay text and icon.
     */
    private fun hideLockButton() {
        binding.btnLock.visibility = View.GONE
        setOverlayText("")
        binding.tvOverlay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * Receives touches forwarded from the player view. While unlocked it cancels the overlay clear
     * on touch down and re-arms it on touch up, then passes the event to the gesture detector.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (unlocked) {
                    binding.exoplayerView.removeCallbacks(clearOverlayRunnable)
                    touchDown = true
                }
            }
            MotionEvent.ACTION_UP -> if (touchDown && unlocked) {
                binding.exoplayerView.postDelayed(clearOverlayRunnable, touchHideDelayMs)
                binding.exoplayerView.setControllerShowTimeoutMs(controllerTimeoutMs)
            }
        }
        // Gesture detection is skipped while locked, so brightness and volume drags are disabled.
        if (touchDown && unlocked) {
            mDetector.onTouchEvent(ev)
        }
        return true
    }

    /**
     * Each new touch resets the scroll accumulators to 0, so the next onScroll starts a fresh
     * gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        scrollDistanceY = 0f
        scrollDistanceX = 0f
        scrollDirection = 0
        return false
    }

    override fun onShowPress(e: MotionEvent) {}
    /**
     * Shows a hidden controller when unlocked; otherwise it hides the controller only if
     * tap-to-hide is enabled, which lock mode turns off.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (!controlsVisible && unlocked) {
            binding.exoplayerView.showController()
            return true
        } else if (binding.exoplayerView.controllerHideOnTouch) {
            binding.exoplayerView.hideController()
            return true
        }
        return false

    }

    // Deslizar en vertical ajusta el brillo (mitad izquierda) o el volumen (mitad derecha).
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Example with a 32 px threshold: the first event only marks the start, and distanceY
        // values of 12, 12 and 12 then add up to about 36, so one "up" step is applied and the sum
        // resets; a positive sum means the finger moved upward.
        if (unlocked && !multiTouch) {
            // Drags starting near any edge are left to the system, for example for gesture
            // navigation.
            if (e1.y < edgeMargin || e1.x < edgeMargin) return false
            if (e1.y > binding.exoplayerView.height - edgeMargin) return false
            if (e1.x > binding.exoplayerView.width - edgeMargin) return false
            // Both values are non-zero only after the first scroll event since onDown has marked
            // the gesture as started.
            if (scrollDistanceY != 0f && scrollDistanceX != 0f) {
                // Only direction 0 or 2 is ever set here, so this return is reached only if
                // another value is set.
                if (scrollDirection != 2 && scrollDirection != 0) return true
                scrollDistanceY += distanceY
                // Below the threshold the drag is consumed while it keeps accumulating.
                if (!(abs(scrollDistanceY) > scrollThreshold)) return true
                scrollDirection = 2
                // Which half the drag started in decides its effect: the left half sets
                // brightness, the right half sets volume.
                if (e1.x < binding.exoplayerView.width.toFloat() / 2) {
                    mBrightnessControl.adjustBrightness(scrollDistanceY > 0f)
                    binding.tvOverlay.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_brightness_medium_24,
                        0,
                        0
                    )
                    setOverlayText(mBrightnessControl.brightnessLevel.toString())
                } else {
                    adjustVolume(scrollDistanceY > 0f)
                }
                // Resets to the non-zero start marker, so each further threshold's worth of drag
                // gives another step.
                scrollDistanceY = 0.0001f
                return true
            }
            // First event of a drag: both values are marked as started and nothing is adjusted
            // yet.
            scrollDistanceY = 0.0001f
            scrollDistanceX = 0.0001f
            return false
        }
        // While locked or with multiple fingers down, the scroll is consumed without effect.
        return true
    }

    override fun onLongPress(e: MotionEvent) {}
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * Quality switching needs resolved variants; without them only a toast is shown.
     */
    fun onChangeVideoQuality(view: View?) {
        if (sources.isEmpty()) {
            Toast.makeText(this, "Solo esta disponible en calidad HD", Toast.LENGTH_SHORT).show()
        } else {
            showQualityDialog(1, "En que calidad quieres ver la peli ?")
        }
    }

    /**
     * Saves the position before leaving, so the next open can resume from it.
     */
    fun onBack(view: View?) {
        savePlaybackState()
        onBackPressed()
    }

    /**
     * Without variants, it shares the current stream with the poster image; otherwise the user
     * picks a quality, which onQualitySelected then shares with the cover image.
     */
    fun onConnectedTV(view: View?) {
        if (sources.isEmpty()) {
            showShareDialog(
                SharedContent(
                    movie.id.toString(),
                    movie.title,
                    genres = movie.genres.replace(",", " | ") + " - " + movie.releaseDate,
                    cover = movie.poster,
                    seek = watchHistory?.timeDisplayed ?: 0L,
                    url = sourceUrl,
                ),
                "Hola, para ver la pelicula ${movie.title} en TV, tu TV debe tener ChromeCast y debes descargar el reproductor de video Video Player Prime, es un gestor de videos totalmente gratis",
                _isGoogleCastButtonVisible = true
            )
        } else {
            showQualityDialog(3, "En que calidad quieres ver la peli ?")
        }

    }

    fun onReport(view: View) {
        logEvent(
            R.string.bt_movie_report
        )
        reportMovie()
        // Hides the report button after one use in this session.
        view.visibility = View.GONE
    }

    /**
     * The dialog hands the subject and text to the view model; its reportSent result is handled in
     * observeViewModel.
     */
    private fun reportMovie() {
        showReportDialogMovie(movie) { subject, report ->
            videoPlayerViewModel.sendReport(subject, report)
        }
    }

    /**
     * Empty text also hides the overlay view.
     */
    private fun setOverlayText(text: CharSequence) {
        binding.tvOverlay.text = text
        binding.tvOverlay.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Logs a finished event when the saved position counts as complete, blocks and clears the ad
     * timeout so no load starts after destruction, then releases the player.
     */
    override fun onDestroy() {
        this.watchHistory?.let {
            // This compares the last saved position with the running time, both in milliseconds.
            if (isWatchCompleted(it.timeDisplayed, it.runningTime)) {
                val bundle = Bundle()
                bundle.putString("user_id", userProfile.userAdversingID)
                logEventWithArgs(
                    R.string.finished_movie,
                    bundle
                )
            }
        }

        adDismissed = true
        optionsSheet = null
        mainHandler.removeCallbacks(adTimeoutRunnable)
        mainHandler.removeCallbacksAndMessages(null)
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Volume keys adjust the stream and show the level on the overlay instead of the system volume
     * panel, cancelling any pending overlay clear.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            binding.exoplayerView.removeCallbacks(clearOverlayRunnable)
            adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Both volume keys are consumed on release as well, and the overlay clear is scheduled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Oculta el indicador de volumen tras un retardo.
            binding.exoplayerView.postDelayed(clearOverlayRunnable, volumeHideDelayMs)
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Shows the progress bar while buffering. Ready, ended and other states hide it and close the
     * sheet, and ready also frees the orientation when unlocked. Ended resets the saved position
     * so the next open starts from the beginning.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Consumes exactly one state change after a 2001 error.
        if (restartPending) {
            restartPending = false
            hideProgress()
            return
        }
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                showProgress()
            }
            Player.STATE_READY -> {
                if (unlocked)
                    requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR
                // Re-arms the Success gate, so a later loadVideo result is handled again.
                sourceNeedsRefresh = true
                hideProgress()
                videoPlayerViewModel.closeSheet()
            }
            Player.STATE_ENDED -> {
                hideProgress()
                videoPlayerViewModel.closeSheet()
                watchHistory?.let {
                    it.timeDisplayed = 0L
                    it.dateDisplayed = 0L
                    videoPlayerViewModel.updateMovie(it)
                }
            }
            else -> {
                // Any other state, such as idle, re-arms the Success gate in the same way as
                // ready.
                sourceNeedsRefresh = true
                hideProgress()
                videoPlayerViewModel.closeSheet()
            }
        }

    }

    /**
     * Maps the player error code to a message, a retry, the source picker, or a generic error with
     * a Crashlytics report, and then always closes the sheet.
     */
    override fun onPlayerError(error: PlaybackException) {
        val causeInfo =
            error.cause.toString() + " - " + error.message + " - " + error + " - " + error.errorCode
        when (error.errorCode) {
            // Shows an error and sets restartPending so that the next state change is ignored.
            2001 -> {
                showVideoError(getString(R.string.message_warning_4))
                restartPending = true
            }

            2002,
            2004 -> {
                showVideoError(getString(R.string.message_warning_11))
            }

            // The retry dialog appears only while firstAttempt is still true; otherwise the
            // failure goes to the source picker or the generic error.
            2005 -> {
                if (firstAttempt) {
                    sources = emptyList()
                    showRetryDialog()
                } else {
                    handleSourceFailure()
                }
            }
            else -> {
                // Unlisted codes show the default message and send the cause text to Crashlytics.
                showVideoError()
                FirebaseCrashlytics.getInstance().log("onPlayerError:$causeInfo")
                logPlaybackError(causeInfo)
            }
        }
        videoPlayerViewModel.closeSheet()
    }

    /**
     * When the dialog is dismissed, reloadSourceUrl resolves the current source again.
     */
    private fun showRetryDialog() {
        val fragment = AnimatedInfoDialog.newInstance(
            GenericInfoArgs(
                titleId = R.string.mensaje_reintentar_1,
                btnTitleId = R.string.reintentar,
                animationId = R.raw.error_404,
            )
        )
        fragment.onDismiss = {
            reloadSourceUrl()
        }
        fragment.show(supportFragmentManager, "ShowGenericInfoNewStyleFragment")
    }

    // Alterna entre reproducir y pausar y muestra una animación.
    private fun togglePlayPause() {
        // Clears any running animation so that rapid taps restart the fade.
        playAnimationView?.clearAnimation()
        playAnimationView?.visibility = View.INVISIBLE
        player?.let {
            // The icon shows the action just taken: pause when stopping, play when resuming.
            if (it.isPlaying) {
                playAnimationView?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_baseline_pause_24
                    )
                )
                playAnimationView?.let { view -> fadeInOut(view) }
                it.playWhenReady = false
            } else {
                playAnimationView?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.play
                    )
                )
                playAnimationView?.let { view -> fadeInOut(view) }
                it.playWhenReady = true
            }
        }
    }

    /**
     * This also pauses playback and persists the history record before the position is put into
     * the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarda el tiempo de reproducción actual
        savePlaybackState()
        outState.putLong(playTimeKey, resumePosition)
    }

    /**
     * Each time focus returns, the window is set to fit the system windows again on API 30 and
     * above, or the bars are hidden on older versions.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(true)
            } else {
                hideSystemBars()
            }
        }
    }

    /**
     * Empty strings and "none" are returned unchanged, like plain "http" URLs.
     */
    private fun decryptSourceUrl(_url: String): String {
        // Las URLs que no empiezan por "http" vienen cifradas.
        return if (_url.isNotEmpty() && _url != "none" && !_url.startsWith("http")) {
            CryptoUtils.decrypt(
                "YOUR_AES_PASSWORD",
                _url
            )
        } else {
            _url
        }
    }

    /**
     * Example: with 3 sources the picker keeps appearing while selectedSource is 3 or less; each
     * pick adds one, so once it reaches 4 the error path runs instead.
     */
    private fun hasMultipleSources(): Boolean =
        videoPlayerViewModel.sources.size > 1 &&
                videoPlayerViewModel.selectedSource <= videoPlayerViewModel.sources.size
}
