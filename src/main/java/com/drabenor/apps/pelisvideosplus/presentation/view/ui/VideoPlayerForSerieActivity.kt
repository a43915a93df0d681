/*
 * Plays a run of series chapters passed in the launching intent as JSON, using ExoPlayer, with
 * interstitial ads before the first start and before each chapter switch, and touch gestures for
 * brightness, volume and zoom. Startup runs in a fixed order: onCreate picks the first chapter and
 * its source list, loads a start ad and arms a 15-second fallback, and ad dismissal, ad failure or
 * the fallback then calls loadChapterProgress, which builds the player and calls refreshUi.
 * refreshUi passes the selected source to showVideoPlayer, whose Result callback fills the quality
 * list and calls initPlayer to attach the media. Progress goes back through SerieViewModel, and
 * the flags activityFinishing, adsAllowed and playbackReady decide whether a late callback still
 * acts.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.annotation.SuppressLint
import android.content.Context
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
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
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
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Log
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
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.SerieViewModel
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.BrightnessController
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.doNothing
import com.drabenor.apps.pelisvideosplus.utilities.dpToPx
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.getString2
import com.drabenor.apps.pelisvideosplus.utilities.hideSystemBars
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.utilities.putString
import com.drabenor.apps.pelisvideosplus.utilities.buildReportMessage
import com.drabenor.apps.pelisvideosplus.utilities.isWatchCompleted
import com.drabenor.apps.pelisvideosplus.utilities.logEvent
import com.drabenor.apps.pelisvideosplus.utilities.logEventWithArgs
import com.drabenor.apps.pelisvideosplus.utilities.observeOnce
import com.drabenor.apps.pelisvideosplus.utilities.showShareDialog
import com.drabenor.apps.pelisvideosplus.utilities.parseSources
import com.drabenor.apps.pelisvideosplus.utilities.setVideoScale
import com.drabenor.apps.pelisvideosplus.utilities.showReportDialogChapter
import com.drabenor.apps.pelisvideosplus.utilities.showInfoDialog

import app.databinding.VideoPlayerForSerieBinding

import app.model.Chapter
import app.model.Serie
import app.model.SerieUtility
import app.model.SharedContent
import app.model.UserPreferences
import app.model.VideoQualityModel

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Reproductor de video para capítulos de series
 */
class VideoPlayerForSerieActivity : BaseActivity(), Player.Listener, GestureDetector.OnGestureListener {
    /**
     * Only disabled in onDestroy; nothing shown here assigns it, so it stays null unless set
     * elsewhere.
     */
    private var orientationListener: OrientationEventListener? = null
    private lateinit var mBrightnessControl: BrightnessController
    private lateinit var mDetector: GestureDetectorCompat
    /**
     * True while the player controller is visible; onSingleTapUp uses it to choose between showing
     * and hiding the controller.
     */
    private var controllerShown = false
    private var controllerFullyVisible = false
    private var qualityButton: ImageButton? = null
    private var nextButton: ImageButton? = null
    private var prevButton: ImageButton? = null
    /**
     * Progress record for the whole series, created or loaded in loadChapterProgress; saveProgress
     * and STATE_ENDED write into it only when it is non-null, so nothing is stored for the series
     * before the first load.
     */
    private var currentChapter: SerieUtility? = null
    private var fitToScreen: Boolean = false
    private lateinit var binding: VideoPlayerForSerieBinding
    /**
     * Set while a second finger is down; onScroll returns early while it holds, so pinch-zoom
     * never also changes brightness or volume.
     */
    private var pinching: Boolean = false
    private var bottomSheet: VideoSourceSheet? = null
    private var player: ExoPlayer? = null
    private var interstitialAd: InterstitialAd? = null
    private var adCounter = 0
    /**
     * Set after a connection failure so that the next player state callback only hides the spinner
     * and re-enables navigation instead of acting on the state.
     */
    private var ignoreNextState = false
    private var currentItemIndex = 0
    /**
     * Index into chapters of the chapter now playing; it starts at 0 because onCreate always opens
     * chapters[0].
     */
    private var chapterIndex: Int = 0
    private var playTimeDisplayed: Long = 0
    private var serviceAudio: AudioManager? = null
    private var touchDown: Boolean = false
    /**
     * Vertical scroll distance gathered since the last brightness or volume step; 0 means no
     * scroll has been seen since the last onDown, and 0.0001 marks a started gesture with nothing
     * gathered yet.
     */
    private var deltaY: Float = 0f
    private var initialX: Float = 0f
    /**
     * 0 after onDown, 2 once a vertical adjustment has fired in the current gesture; onScroll acts
     * only while it is 0 or 2.
     */
    private var scrollDiraction: Int = 0
    /**
     * Despite its name it marks that the start-ad wait is over: once it is true, showAdsIfAllowed
     * no longer starts playback on its own.
     */
    private var activityFinishing: Boolean = false
    /**
     * Remembers whether onPause on API 23 or lower released an existing player, so onResume
     * rebuilds one only in that case.
     */
    private var releasedOnPause: Boolean = false
    private var chapter: Chapter = Chapter()

    private val serie: Serie by lazy {
        // A missing "serie" extra parses as "{}", giving a Serie with default fields instead of a
        // null.
        Gson().fromJson(intent.getStringExtra("serie") ?: "{}", Serie::class.java)
    }
    private val chapters: Array<Chapter> by lazy {
        // A missing extra parses as an empty array, but onCreate reads chapters[0], so the
        // launching intent must supply at least one chapter.
        Gson().fromJson(intent.getStringExtra("chapters") ?: "[]", Array<Chapter>::class.java)
    }

    private var playWhenReady: Boolean = true
    /**
     * Direction chosen by the last next or previous tap; the chapter ad callbacks read it to
     * decide whether playNextChapter or playPreviousChapter runs after the ad.
     */
    private var playNextAfterAd: Boolean = true
    private val playTimeKey: String = "play_time"
    /**
     * Touches that start within this many pixels of any edge of the player view are ignored by
     * onScroll.
     */
    private val edgeMarginPx: Float = dpToPx(18)
    /**
     * Gathered vertical scroll must exceed this distance before one brightness or volume step
     * fires.
     */
    private val scrollSlop: Float = dpToPx(16)
    private val shortHideDelay: Long = 400
    private val longHideDelay: Long = 800
    /**
     * Controller timeout set on each touch release, in milliseconds.
     */
    private val controllerTimeoutMs = 3500
    /**
     * Cleared by the 15-second fallback; after that a start ad that arrives late is no longer
     * shown.
     */
    private var adsAllowed: Boolean = true
    private val handler = Handler(Looper.getMainLooper())
    private val showAdsRunnable = Runnable { showAdsIfAllowed() }
    private val hideControlsRunnable = Runnable { clearOverlay() }
    private val hideLockIconRunnable = Runnable { hideLockIcon() }
    private var controlsVisible = true
    private var videoUrlSource: String = ""
    private var selectedUrl: String = ""
    private var qualityOptions: List<VideoQualityModel> = emptyList()
    private var urlList: List<String> = emptyList()
    /**
     * Index into each chapter's source list; every use reads urlList[chaptPosi], so every chapter
     * must have more than chaptPosi sources or the lookup throws.
     */
    private val chaptPosi: Int by lazy {
        intent.getIntExtra("videoSelectedPosi", 0)
    }

    /**
     * Callbacks for the start ad: both dismissal and failure to show lead to loadChapterProgress,
     * so playback begins either way.
     */
    private val startAdContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            loadChapterProgress()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Failure to show also stops the fallback timer, because loadChapterProgress has
            // already been started here.
            loadChapterProgress()
            activityFinishing = true
            handler.removeCallbacks(showAdsRunnable)
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Callbacks for the ad shown between chapters; whether it is dismissed or fails to show, the
     * switch queued by onNextClick or onPreviousClick still happens.
     */
    private val chapterAdContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            if (playNextAfterAd) {
                playNextChapter()
            } else {
                playPreviousChapter()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            if (playNextAfterAd) {
                playNextChapter()
            } else {
                playPreviousChapter()
            }
            activityFinishing = true
            handler.removeCallbacks(showAdsRunnable)
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Quality label that applyDefaultQuality matches against each option by substring; it is
     * replaced by the stored preference once sources arrive.
     */
    private var defaultQuality: String = "720p"
    private val userProfile: UserPreferences by lazy {
        getObject(UserPreferences::class.java)
    }
    /**
     * One-based number of the source currently chosen in the server dialog, starting at the first
     * source; choosing the same number again does nothing.
     */
    private var serverIndex: Int = 1
    /**
     * One-shot guard for the Success branch in loadVideo: it is cleared when a source list is
     * handled and set again when the player reports a state, so repeated Success results are
     * ignored meanwhile.
     */
    private var playbackReady: Boolean = true
    /**
     * When true, the next save result from the view model also dismisses the sheet and shows the
     * missing-chapter error; reportSerie clears it so a user report does not raise that error.
     */
    private var reportPending: Boolean = true
    private var description: String = ""

    /**
     * Load callbacks for the start ad. The first branch shows the ad only while the fallback has
     * not yet started playback, and marks the wait as over so the fallback cannot start playback a
     * second time.
     */
    private val startAdCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            if (adsAllowed) {
                activityFinishing = true
                handler.removeCallbacks(showAdsRunnable)
                handler.removeCallbacksAndMessages(null)
                // Showing the start ad resets the stored ad counter to zero.
                adCounter = 0
                putInt("counterSDShowAd", adCounter)
                interstitialAd = ad
                interstitialAd!!.fullScreenContentCallback = startAdContentCallback
                interstitialAd!!.show(this@VideoPlayerForSerieActivity)
            } else if (player == null) {
                loadChapterProgress()
            }
        }

        override fun onAdFailedToLoad(p0: LoadAdError) {
            // Same rule on failure: load only when no player exists, otherwise the fallback or an
            // earlier path has already set one up.
            if (player == null) {
                activityFinishing = true
                handler.removeCallbacks(showAdsRunnable)
                loadChapterProgress()
            }
        }
    }

    /**
     * Load callbacks for the ad between chapters; a failed load switches chapters at once, while a
     * loaded ad is shown and the switch waits for its content callback.
     */
    private val chapterAdCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(p0: LoadAdError) {
            if (playNextAfterAd) {
                playNextChapter()
            } else {
                playPreviousChapter()
            }
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            activityFinishing = true
            handler.removeCallbacks(showAdsRunnable)
            handler.removeCallbacksAndMessages(null)
            interstitialAd = ad
            interstitialAd!!.fullScreenContentCallback = chapterAdContentCallback
            interstitialAd!!.show(this@VideoPlayerForSerieActivity)
        }
    }

    private val pinchZoomListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor is truncated to an integer, so spreading fingers (for example 1.3 to 1)
            // zooms to fill and pinching in (for example 0.8 to 0) restores fit; a factor of 2 or
            // more also gives 0 and restores fit.
            val scaleFactor = detector.scaleFactor.toInt()
            Log.d("isPinchGesture", "ScaleFactor: $scaleFactor")
            Log.d("isPinchGesture", "isPinchOutside: ${scaleFactor == 1}")
            // Zoom is only changed in landscape.
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                setFitToScreen(scaleFactor == 1)
            }
            return true
        }
    }

    private val serieViewModel: SerieViewModel
        get() = ViewModelProvider(this)[SerieViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen starts locked to portrait; it is unlocked to the sensor only once the player
        // reports STATE_READY with controls unlocked.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFormat(PixelFormat.TRANSLUCENT)

        binding = VideoPlayerForSerieBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideSystemBars()
        // Playback always begins with the first chapter, matching chapterIndex = 0.
        chapter = chapters[0]
        urlList = parseSources(decryptUrl(chapter.videoUrl))
        // selectedUrl is set here, so loadChapterProgress keeps it instead of recomputing it.
        selectedUrl = urlList[chaptPosi]
        description = if (chapter.description.length > chapter.description.length / 2) {
            chapter.description.removeRange(chapter.description.length / 2, chapter.description.length - 1) + "..."
        } else {
            chapter.description
        }

        initViews()

        mBrightnessControl = BrightnessController(this)
        // A stored brightness of -1 or lower means none was saved, and the system brightness is
        // left alone.
        val screenBrightness = getInt2("brightness", -1)
        if (screenBrightness >= 0) {
            mBrightnessControl.brightnessLevel = screenBrightness
            mBrightnessControl.applyScreenBrightness(
                mBrightnessControl.levelToBrightness(mBrightnessControl.brightnessLevel))
        }

        //Init Volume Services
        serviceAudio = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The stored ad counter is read and increased by one here; the start ad callback writes it
        // back as zero when it shows.
        adCounter = getInt2("counterSDShowAd", 0)
        adCounter = adCounter + 1

        // The spinner shows while waiting for the start ad; it is hidden when refreshUi runs or
        // playback reaches a state.
        showProgress()
        // Cargar y mostrar el anuncio intersticial desde AdMob
        InterstitialAd.load(this, getString(R.string.ad_unit_id_intersticial_activity_details_serie),
            AdRequest.Builder().build(), startAdCallback)

        // Fallback: if no start ad has been shown or failed within 15 seconds, showAdsIfAllowed
        // starts playback without it.
        handler.postDelayed(showAdsRunnable, 15000)
        observeViewModel()
    }

    private fun decryptUrl(url: String): String {
        // Only values that are non-empty, not "none" and contain no "http" are decrypted; plain
        // links and "none" pass through unchanged.
        return if (url.isNotEmpty() && (url != "none" && !url.contains("http"))) {
            CryptoUtils.decrypt("YOUR_DECRYPTION_KEY", url)
        } else {
            url
        }
    }

    private fun initViews() {
        initProgressBar()
        // These controls live inside the player view's controller layout, so they are found
        // through exoplayerView rather than the activity binding.
        qualityButton = binding.exoplayerView.findViewById<ImageButton>(R.id.btnChangeQuality)

        binding.exoplayerView.findViewById<TextView>(R.id.tv_title).text = "${chapter.chapter}. ${chapter.title}"

        mDetector = GestureDetectorCompat(this, this)
        binding.exoplayerView.findViewById<View>(R.id.exo_play).setOnClickListener(::onPlayClick)
        binding.exoplayerView.findViewById<View>(R.id.exo_pause).setOnClickListener(::onPauseClick)

        binding.lockOverlay.setOnClickListener(::onLockOverlayClick)
        // Each controller show or hide goes through onControlsVisibilityChanged, which keeps the
        // lock button and system bars in step.
        binding.exoplayerView.setControllerVisibilityListener(
            PlayerControlView.VisibilityListener { visibility -> onControlsVisibilityChanged(visibility) })

        prevButton = binding.exoplayerView.findViewById<ImageButton>(R.id.custom_exo_prev)
        prevButton!!.setOnClickListener(::onPreviousClick)
        nextButton = binding.exoplayerView.findViewById<ImageButton>(R.id.custom_exo_next)
        nextButton!!.setOnClickListener(::onNextClick)
    }

    /**
     * Attaches videoUrlSource to the existing player and starts playback; when no player exists,
     * only the title is updated.
     */
    private fun initPlayer() {
        val player = player
        if (player != null) {
            // Saved positions of 5000 ms or less restart at zero: 3000 starts at 0, while 120000
            // resumes at two minutes.
            playTimeDisplayed = if (chapter.timeDisplayed > 5000L) chapter.timeDisplayed else 0L
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            httpDataSourceFactory.setConnectTimeoutMs(60000)
            httpDataSourceFactory.setReadTimeoutMs(60000)
            val dataSourceFactory = DefaultDataSource.Factory(this, httpDataSourceFactory)
            // The stream type is chosen by substring: a URL containing ".m3u8" is played as HLS,
            // anything else as a progressive file.
            val mediaSource: BaseMediaSource = if (videoUrlSource.contains(".m3u8")) {
                HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(videoUrlSource))
            } else {
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrlSource)))
            }
            doNothing()
            // Setting a new source on the same player replaces the previous chapter or quality, so
            // chapter switches and quality changes reuse one player.
            player.setMediaSource(mediaSource, playTimeDisplayed)
            player.prepare()
            player.addListener(this)
            player.playWhenReady = true
        }
        binding.exoplayerView.findViewById<TextView>(R.id.tv_title).text = "${chapter.chapter}. ${chapter.title}"
    }

    private fun observeViewModel() {
        // The save result arrives after reportChapter; a true value stores the chapter id so the
        // same chapter is not reported again from loadVideo or onPlayerError.
        serieViewModel.saved.observe(this) {
            if (it) {
                /* Guardar el ultimo ID al que se le reporto que no cargo al fin de evitar duplicados */
                putString("reportSerieID", chapter.id)
            }
            // Only a report started by loadVideo sets reportPending, so only that path closes the
            // sheet and shows the error here.
            if (reportPending) {
                reportPending = false
                bottomSheet?.dismiss()
                showVideoError(getString(R.string.message_warning_10, chapter.season, chapter.chapter, serie.title))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPlayer() {
        val trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
        trackSelector.setParameters(trackSelector.buildUponParameters())
        player = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        binding.exoplayerView.controllerHideOnTouch = true
        binding.exoplayerView.controllerAutoShow = true
        val mScaleDetector = ScaleGestureDetector(this, pinchZoomListener)
        // Every touch on the player view goes first to the scale detector and then to this
        // activity's onTouchEvent, which feeds the gesture detector.
        binding.exoplayerView.setOnTouchListener { _, event ->
            // Track multi-touch so that scroll gestures are ignored while pinching
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> pinching = false
                // Pinching is on only when a second pointer lands, and off when any pointer or the
                // last finger lifts.
                MotionEvent.ACTION_POINTER_DOWN -> pinching = event.pointerCount > 1
                MotionEvent.ACTION_POINTER_UP -> pinching = false
            }
            mScaleDetector.onTouchEvent(event)
            onTouchEvent(event)
        }
        // The player pauses itself when audio output becomes noisy, for example when headphones
        // are unplugged.
        player?.setHandleAudioBecomingNoisy(true)
        binding.exoplayerView.player = player
    }

    private fun releasePlayer() {
        // Brightness is stored on each release, so onCreate of the next session can restore it.
        putInt("brightness", mBrightnessControl.brightnessLevel)
        val player = player
        if (player != null) {
            player.release()
            // Clearing the field lets other code test player == null to know playback must be set
            // up again.
            this.player = null
        }
    }

    private fun hasNextChapter(): Boolean {
        // With three chapters, index 1 gives 2 <= 2, true; index 2 gives 3 <= 2, false.
        return chapterIndex + 1 <= chapters.size - 1
    }

    private fun hasPreviousChapter(): Boolean {
        return chapterIndex - 1 >= 0
    }

    private fun playNextChapter() {
        // The outgoing chapter's position is stored before the index moves, so the record belongs
        // to the chapter just watched.
        saveProgress(true)
        chapterIndex += 1
        chapter = chapters[chapterIndex]
        urlList = parseSources(decryptUrl(chapter.videoUrl))
        // The new chapter uses the same source position chaptPosi as the first one, not the server
        // chosen in the dialog.
        selectedUrl = urlList[chaptPosi]
        showServerButton()
        refreshUi()
    }

    private fun playPreviousChapter() {
        saveProgress(true)
        chapterIndex -= 1
        chapter = chapters[chapterIndex]
        urlList = parseSources(decryptUrl(chapter.videoUrl))
        selectedUrl = urlList[chaptPosi]
        showServerButton()
        refreshUi()
    }

    private fun refreshUi() {
        hideProgress()
        // Hides the spinner and opens the source sheet; the player itself is fed later, from the
        // Success result.
        loadVideo(selectedUrl)
    }

    private fun showServerButton() {
        // Only makes the server button visible, for premium users with more than one source;
        // nothing here hides it again.
        if (userProfile.isPremium && urlList.size > 1) {
            binding.exoplayerView.findViewById<View>(R.id.btnChangeServe).visibility = View.VISIBLE
        }
    }

    /**
     * Stores the current position into the chapter and the series record; it does nothing without
     * a player, and with the default false it also pauses playback.
     */
    private fun saveProgress(play: Boolean = false) {
        val exoPlayerRef: ExoPlayer = player ?: return
        // The new playWhenReady is applied first and then read back, so the field matches what the
        // player holds.
        exoPlayerRef.playWhenReady = play
        playWhenReady = exoPlayerRef.playWhenReady
        currentItemIndex = exoPlayerRef.currentMediaItemIndex
        playTimeDisplayed = exoPlayerRef.currentPosition

        // Writing the position into chapter lets a later initPlayer resume from it, for example
        // after a quality change.
        chapter.timeDisplayed = playTimeDisplayed
        serieViewModel.updateChapter(chapter)
        currentChapter?.let {
            it.chapterId = chapter.id
            it.season = chapter.season
            it.chapter = chapter.chapter
            it.timeDisplayed = chapter.timeDisplayed
            it.dateDisplayed = Date().time
            serieViewModel.updateSerie(it)
        }
    }

    // Mostrar el diálogo de selección de video
    private fun showSelectVideoOption() {
        // Crea una instancia del AlertDialog.Builder
        val builder = AlertDialog.Builder(this)

        // Establece el título del diálogo (opcional)
        builder.setTitle("Seleccione una opción para ver el capitulo(${chapter.chapter}):")

        // Crear el array de elementos con la numeración previa específica
        val videoOptionsWithNumbers = Array(urlList.size) { i ->
            if (i == 0) {
                "Ver con la opción #1 \uD83E\uDD29"
            } else {
                "Ver con la opción #${i + 1} \uD83D\uDE43"
            }
        }
        // Establece los elementos del diálogo
        builder.setItems(videoOptionsWithNumbers) { di: DialogInterface, i: Int ->
            val opcion3 = i + 1
            // serverIndex is one-based, so tapping the first item gives 1 and does nothing while
            // that source is already in use.
            if (opcion3 != serverIndex) {
                serverIndex = opcion3
                selectedUrl = urlList[i]

                // Playback is saved and the player released before the ad loads, so the start ad
                // callbacks see player == null and rebuild playback with the new selectedUrl.
                saveProgress()
                releasePlayer()
                showProgress()
                InterstitialAd.load(this, getString(R.string.ad_unit_id_intersticial_activity_details_movie),
                    AdRequest.Builder().build(), startAdCallback)
            }
            di.cancel()
        }

        // Crea el diálogo
        val dialog = builder.create()

        // Muestra el diálogo al usuario
        dialog.show()
    }

    // Mostrar el diálogo de selección de calidad de video
    private fun showQualityDialog(status: Int, title: String) {

        // Crea una instancia del AlertDialog.Builder
        val builder = AlertDialog.Builder(this)

        // Establece el título del diálogo (opcional)
        builder.setTitle(title)

        // Establece los elementos del diálogo, y maneja el clic en cada elemento
        builder.setItems(Array(qualityOptions.size) {
            "Calidad - ${qualityOptions[it].qualityName.uppercase(Locale.getDefault())}(${qualityOptions[it].quality})"
        }) { di: DialogInterface, i: Int ->
            val model: VideoQualityModel = qualityOptions[i]
            // status picks the action: 1 switches playback quality, 2 shares the chosen source for
            // download, 3 shares it for TV with the saved position.
            videoUrlSource = model.sourceUrl

            if (status == 1) {
                showProgress()
                //Save Default Quality on localPrefs
                defaultQuality = model.quality
                // The chosen quality becomes the default for later chapters through the stored
                // preference read in loadVideo.
                putString("defaultChapterVideoQuality", defaultQuality)

                //Set Button Icon
                qualityButton
                    ?.setImageDrawable(
                        ContextCompat
                            .getDrawable(this, if (model.quality.contains("480")) R.drawable.ic_baseline_sd_24 else R.drawable.ic_baseline_hd_24))

                // Saving first pauses and stores the position, so initPlayer resumes the new
                // quality at the same point: at 65000 ms, chapter.timeDisplayed becomes 65000 and
                // playback restarts there.
                saveProgress()
                initPlayer()
            } else if (status == 2) {
                val t = "${chapter.chapter}.${chapter.title}(${model.quality.uppercase(Locale.getDefault())}).mp4"
                showShareDialog(SharedContent(chapter.id, t, cover = serie.poster, url = videoUrlSource),
                    "Hola, para descargar el capitulo ${chapter.title} debes descargar el reproductor de video Video Player Prime, es un gestor de videos totalmente gratis",
                    true)
            } else if (status == 3) {
                val t = "${chapter.chapter}.${chapter.title}(${model.quality.uppercase(Locale.getDefault())})"
                showShareDialog(SharedContent(chapter.id, t, description, cover = serie.poster,
                    seek = chapter.timeDisplayed, url = videoUrlSource),
                    "Hola, para ver el capitulo ${chapter.title} en TV, tu TV debe tener ChromeCast y debes descargar el reproductor de video Video Player Prime, es un gestor de videos totalmente gratis",
                    _isGoogleCastButtonVisible = true)
            }
            di.cancel()
        }

        // Crea el diálogo
        val dialog = builder.create()

        // Muestra el diálogo al usuario
        dialog.show()
    }

    private fun showVideoError(message: String = getString(R.string.message_warning_6)) {
        // Premium users get a dialog whose confirmation closes the player; other users only see a
        // toast, and the screen stays open.
        if (userProfile.isPremium) {
            showInfoDialog(message) {
                finish()
                Toast.makeText(applicationContext, "Si tienes dudas contactanos por WhatsApp \uD83E\uDD17",
                    Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(applicationContext, R.string.message_error_5, Toast.LENGTH_LONG).show()
        }
    }

    private fun loadVideo(url: String) {
        // showVideoPlayer opens a source sheet and reports results through this callback; the
        // second argument runs finish() in its handler.
        bottomSheet = showVideoPlayer(this, url, { finish() }) { state ->
            when (state) {
                is Result.Loading ->
                    Toast.makeText(applicationContext, "Cargando video...", Toast.LENGTH_LONG).show()
                is Result.Success -> {
                    // Handles one Success per load: playbackReady is cleared here and set again
                    // only by a player state callback.
                    if (playbackReady) {
                        val reportedId = getString2("reportSerieID")
                        playbackReady = false
                        qualityOptions = state.data as List<VideoQualityModel>
                        val sourceUrl = qualityOptions.first().sourceUrl
                        // A first source of "none" or an empty value means the chapter has no
                        // playable link.
                        if (sourceUrl != "none" && sourceUrl.isNotEmpty()) {
                            defaultQuality = getString2("defaultChapterVideoQuality")
                            applyDefaultQuality()
                            // HLS streams hide download and TV sharing; for other sources these
                            // buttons are shown to premium users.
                            if (videoUrlSource.contains(".m3u8")) {
                                binding.exoplayerView.findViewById<View>(R.id.btnDownloadVideo).visibility = View.GONE
                                binding.exoplayerView.findViewById<View>(R.id.btnConnectedTV).visibility = View.GONE
                            } else if (userProfile.isPremium) {
                                binding.exoplayerView.findViewById<View>(R.id.btnDownloadVideo).visibility = View.VISIBLE
                                binding.exoplayerView.findViewById<View>(R.id.btnConnectedTV).visibility = View.VISIBLE
                            }
                            initPlayer()
                            hideProgress()
                        } else if (reportedId != chapter.id && !selectedUrl.contains("fembedvidurl")) {
                            reportPending = true
                            serieViewModel.reportChapter("R" + chapter.id, buildReportMessage(serie, chapter))
                        } else {
                            dismissBottomSheet()
                            showVideoError(getString(R.string.message_warning_10, chapter.season, chapter.chapter,
                                serie.title))
                        }
                    }
                }
                is Result.Failed -> {
                    dismissBottomSheet()
                    // Failure codes 40 and 41 have their own messages; any other code shows the
                    // default warning.
                    when (state.failure.code) {
                        40 -> showVideoError(getString(R.string.message_warning_4))
                        41 -> showVideoError(getString(R.string.message_warning_11))
                        else -> showVideoError()
                    }
                }
                Result.Idle -> {
                    dismissBottomSheet()
                    showVideoError()
                }
            }
        }
    }

    /**
     * Picks the option whose quality contains the default label, else the first, makes it the
     * source and stores it: with default "720p" and options 480p and 720p, the 720p source plays.
     */
    private fun applyDefaultQuality() {
        // The quality button starts hidden and is shown again only for premium users with more
        // than one option.
        qualityButton?.visibility = View.GONE

        if (qualityOptions.isEmpty()) {
            return
        }

        val quality = qualityOptions.firstOrNull { it.quality.contains(defaultQuality) } ?: qualityOptions[0]

        videoUrlSource = quality.sourceUrl
        defaultQuality = quality.quality
        putString("defaultChapterVideoQuality", defaultQuality)

        if (userProfile.isPremium && qualityOptions.size > 1) {
            qualityButton?.visibility = View.VISIBLE
            qualityButton?.setImageDrawable(
                ContextCompat.getDrawable(this,
                    if (defaultQuality.contains("480")) R.drawable.ic_baseline_sd_24 else R.drawable.ic_baseline_hd_24))
        }
    }

    /**
     * Switches between fill (zoom) and fit only when the requested value differs from fitToScreen;
     * a repeated call only resets the scale and clears the indicator icon.
     */
    fun setFitToScreen(set: Boolean) {
        setVideoScale(binding.exoplayerView, 1.0f)
        binding.messageIndicators.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        val fitted = fitToScreen
        if (!fitted && set) {
            fitToScreen = true
            if (binding.exoplayerView.resizeMode != AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                binding.exoplayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                setOverlayText("Se ajustó video a la pantalla")
            }
        } else if (fitted && !set) {
            fitToScreen = false
            if (binding.exoplayerView.resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                binding.exoplayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                setOverlayText("Original")
            }
        }
    }

    private fun adjustVolume(inc: Boolean) {
        // Raises or lowers the music stream by one system step with the sound and vibration
        // feedback flag removed, then shows the new level in the overlay.
        serviceAudio?.let { service ->
            val direction = if (inc) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER
            service.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction,
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
        }
        binding.messageIndicators.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_volume_up_24dp, 0, 0)
        // The overlay shows the raw stream volume index, not a percentage.
        setOverlayText(serviceAudio?.getStreamVolume(AudioManager.STREAM_MUSIC).toString())
    }

    private fun disableNavButtons() {
        nextButton?.isEnabled = false
        prevButton?.isEnabled = false
    }

    private fun enableNavButtons() {
        nextButton?.isEnabled = true
        prevButton?.isEnabled = true
    }

    private fun dismissBottomSheet() {
        bottomSheet?.dismiss()
        bottomSheet = null
    }

    private fun hideLockIcon() {
        binding.lockButton.visibility = View.GONE
    }

    /**
     * Runs 15 seconds after onCreate; when no start ad has taken over, it blocks later start ads
     * and begins playback itself.
     */
    private fun showAdsIfAllowed() {
        Log.d("VideoPlayerForMovieActivity", "showAdsRunnable")
        if (!activityFinishing) {
            adsAllowed = false
            loadChapterProgress()
        }
    }

    /**
     * Loads or creates the series progress record and then builds the player; an empty
     * auxiVideoURL recomputes the sources and keeps any selectedUrl already chosen.
     */
    private fun loadChapterProgress(auxiVideoURL: String = "") {
        // observeOnce runs the block for a single emission, so each call sets up at most one
        // player.
        serieViewModel.getSerie(serie.id).observeOnce(this) { loadedChapter ->
            if (loadedChapter == null) {
                // First viewing of this series: a new record is created from the series and the
                // current chapter and inserted.
                currentChapter = SerieUtility(
                    serieId = serie.id,
                    chapterId = chapter.id,
                    title = serie.title,
                    cover = serie.cover,
                    typeContent = serie.typeContent,
                    runningTime = chapter.runningTime,
                    publicationDate = serie.publicationDate
                )
                serieViewModel.insertSerie(currentChapter!!)
            } else {
                currentChapter = loadedChapter
                // A stored running time of zero is filled in from the chapter, so the
                // watch-completed check in onDestroy has a length to compare with.
                if (loadedChapter.runningTime == 0) {
                    currentChapter!!.runningTime = chapter.runningTime
                }
                currentChapter!!.typeContent = serie.typeContent
            }
            setupPlayer()
            if (auxiVideoURL.isEmpty()) {
                urlList = parseSources(decryptUrl(chapter.videoUrl))
                // After a server change selectedUrl already holds the chosen source and is kept;
                // only an empty value falls back to urlList[chaptPosi].
                selectedUrl = selectedUrl.ifEmpty { urlList[chaptPosi] }
                showServerButton()
            } else {
                // A given URL is used as the media source directly and the source list is left as
                // it was.
                videoUrlSource = auxiVideoURL
            }
            refreshUi()
        }
    }

    private fun clearOverlay() {
        setOverlayText("")
        binding.messageIndicators.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    private fun setOverlayText(text: CharSequence) {
        binding.messageIndicators.text = text
        // An empty text also hides the overlay, which is how clearOverlay removes it.
        binding.messageIndicators.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun reportError(errorMessage: String) {
        FirebaseCrashlytics.getInstance()
            .setCustomKey("ContentName", "${serie.title} - T${chapter.season}.${chapter.chapter}")
        FirebaseCrashlytics.getInstance().setCustomKey("ErrorCause", errorMessage)
        // urlList.first() throws on an empty list, so this runs only after a source list has been
        // parsed.
        FirebaseCrashlytics.getInstance().setCustomKey("URL-Fake", urlList.first())
        FirebaseCrashlytics.getInstance().setCustomKey("URL", videoUrlSource)
        // Crashlytics records a new exception only to carry the custom keys set above.
        FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException())
    }

    fun reportSerie() {
        logEvent(R.string.bt_serie_report)
        // A user report clears reportPending, so its save result does not show the missing-chapter
        // error.
        reportPending = false
        showReportDialogChapter(serie, chapter) { subject, report ->
            serieViewModel.sendReport(subject, report)
        }
    }

    private fun onPreviousClick(v: View) {
        if (hasPreviousChapter()) {
            // Playback is paused while the ad between chapters loads and shows; the chapter switch
            // happens in the ad callbacks.
            player?.playWhenReady = false
            showProgress()
            playNextAfterAd = false
            InterstitialAd.load(this, getString(R.string.ad_unit_id_intersticial_activity_details_serie),
                AdRequest.Builder().build(), chapterAdCallback)
        }
    }

    private fun onNextClick(v: View) {
        if (hasNextChapter()) {
            player?.playWhenReady = false
            showProgress()
            playNextAfterAd = true
            InterstitialAd.load(this, getString(R.string.ad_unit_id_intersticial_activity_details_serie),
                AdRequest.Builder().build(), chapterAdCallback)
        }
    }

    private fun onPlayClick(v: View) {
        // Logs a resume event only when playback was actually paused, so repeated taps do not log
        // twice.
        if (player?.playWhenReady == false) {
            player?.playWhenReady = true
            // Obtener el ID de Adversing asociado al usuario
            val userAdversingID: String? = userProfile.userAdversingID
            // Crear el Bundle para enviar el ID de Adversing como parámetro a Analytics
            val bundle = Bundle()
            bundle.putString("user_id", userAdversingID)
            // Registrar el evento de pulsación del botón de Play con Analytics
            logEventWithArgs(R.string.bt_video_resumed, bundle)
        }
    }

    private fun onPauseClick(v: View) {
        // Logs a pause event only when playback was running.
        if (player?.playWhenReady == true) {
            player?.playWhenReady = false
            // Obtener el ID de Adversing asociado al usuario
            val userAdversingID: String? = userProfile.userAdversingID
            // Crear el Bundle para enviar el ID de Adversing como parámetro a Analytics
            val bundle = Bundle()
            bundle.putString("user_id", userAdversingID)
            // Registrar el evento de pulsación del botón de Pausa con Analytics
            logEventWithArgs(R.string.bt_video_paused, bundle)
        }
    }

    private fun onLockOverlayClick(v: View) {
        binding.lockButton.visibility = View.VISIBLE
        // The lock icon appears for six seconds after a tap on the lock overlay.
        binding.exoplayerView.postDelayed(hideLockIconRunnable, 6000)
    }

    private fun onControlsVisibilityChanged(visibility: Int) {
        // controllerShown follows the visibility passed in, while controllerFullyVisible asks the
        // view directly.
        controllerShown = visibility == View.VISIBLE
        controllerFullyVisible = binding.exoplayerView.isControllerVisible
        // With the controller showing and controls unlocked, the lock button appears; in any other
        // case the system bars are hidden again, through the decor flag on API 30 and later or
        // hideSystemBars below that.
        if (visibility == View.VISIBLE && controlsVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
            }
            binding.lockButton.visibility = View.VISIBLE
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(true)
            } else {
                hideSystemBars()
            }
            binding.lockButton.visibility = View.GONE
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Swallows the one callback after a connection failure, only clearing the spinner and
        // re-enabling navigation.
        if (ignoreNextState) {
            ignoreNextState = false
            hideProgress()
            enableNavButtons()
            return
        }
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                showProgress()
                // Next and previous stay disabled while buffering so a chapter switch cannot start
                // in the middle of a load.
                disableNavButtons()
            }
            Player.STATE_READY -> {
                // The sensor decides orientation only while controls are unlocked; a lock keeps
                // the orientation chosen in onLockScreen.
                if (controlsVisible) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
                // Re-arms loadVideo's Success branch for the next source load.
                playbackReady = true
                hideProgress()
                enableNavButtons()
                dismissBottomSheet()
            }
            Player.STATE_ENDED -> {
                hideProgress()
                enableNavButtons()
                // On end the final position is stored, falling back to the saved one when the
                // player is gone.
                chapter.timeDisplayed = player?.currentPosition ?: chapter.timeDisplayed
                currentChapter?.let {
                    it.chapterId = chapter.id
                    it.timeDisplayed = chapter.timeDisplayed
                    it.dateDisplayed = Date().time
                    serieViewModel.updateSerie(it)
                }
                serieViewModel.updateChapter(chapter)
                dismissBottomSheet()
            }
            else -> {
                // Any other state, such as idle after an error, also clears the spinner and
                // re-arms loading.
                playbackReady = true
                hideProgress()
                enableNavButtons()
                dismissBottomSheet()
            }
        }
    }

    fun onBack(view: View) {
        // Stores progress before leaving, and with the default argument this also pauses playback.
        saveProgress()
        onBackPressed()
    }

    fun onChangeVideoQuality(view: View) {
        showQualityDialog(1, "En que calidad quieres ver ?")
    }

    fun onChangeVideoServe(view: View) {
        showSelectVideoOption()
    }

    fun onConnectedTV(view: View) {
        // Without a quality list the current source is shared directly; otherwise the quality
        // dialog picks which one to share.
        if (qualityOptions.isEmpty()) {
            showShareDialog(SharedContent(chapter.id, "${chapter.chapter}.${chapter.title}", description,
                cover = serie.poster, seek = chapter.timeDisplayed, url = videoUrlSource),
                "Hola, para ver el capitulo ${chapter.title} en TV, tu TV debe tener ChromeCast y debes descargar el reproductor de video Video Player Prime, es un gestor de videos totalmente gratis",
                _isGoogleCastButtonVisible = true)
        } else {
            showQualityDialog(3, "En que calidad quieres ver este capitulo ?")
        }
    }

    fun onDownloadVideo(view: View) {
        if (qualityOptions.isEmpty()) {
            showShareDialog(SharedContent(chapter.id, "${chapter.chapter}.${chapter.title}.mp4",
                cover = serie.cover, url = videoUrlSource),
                "Hola, para descargar el capitulo ${chapter.title} debes descargar el reproductor de video Video Player Prime, es un gestor de videos totalmente gratis",
                true)
        } else {
            showQualityDialog(2, "En que calidad quieres descargar este capitulo ?")
        }
    }

    /**
     * Toggles the lock. Locking pins the orientation to the current portrait or landscape sensor
     * mode, stops the controller from showing or hiding on touch, and shows the overlay that takes
     * taps; unlocking undoes each of these.
     */
    fun onLockScreen(view: View) {
        if (controlsVisible) {
            requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }

            binding.exoplayerView.controllerHideOnTouch = false
            binding.exoplayerView.controllerAutoShow = false

            controlsVisible = false
            binding.lockButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_lock_open_24))
            binding.lockOverlay.visibility = View.VISIBLE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

            binding.exoplayerView.controllerHideOnTouch = true
            binding.exoplayerView.controllerAutoShow = true

            controlsVisible = true
            binding.lockButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_lock_24))
            binding.lockOverlay.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Returning to portrait with controls unlocked resets any zoom to fit, because zoom is
        // only allowed in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && controlsVisible) {
            setFitToScreen(false)
        }
    }

    public override fun onDestroy() {
        val progress = currentChapter
        // The position in milliseconds is converted to whole minutes before isWatchCompleted
        // compares it with the running time: 125000 ms counts as 2 minutes.
        if (progress != null &&
            isWatchCompleted(TimeUnit.MILLISECONDS.toMinutes(chapter.timeDisplayed), progress.runningTime.toLong())) {
            // Obtener el ID de Adversing asociado al usuario
            val userAdversingID: String? = userProfile.userAdversingID
            // Crear el Bundle para enviar el ID de Adversing como parámetro a Analytics
            val bundle = Bundle()
            bundle.putString("user_id", userAdversingID)
            logEventWithArgs(R.string.finished_chapter, bundle)
        }
        super.onDestroy()
        orientationListener?.disable()
        releasePlayer()
        // Ends the start-ad wait and removes all pending handler work, so no ad or fallback
        // callback starts playback after destruction.
        activityFinishing = true
        bottomSheet = null
        handler.removeCallbacks(showAdsRunnable)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        saveProgress()
        // On API 23 and lower the player is released on pause and rebuilt in onResume; on later
        // versions it is kept and only released in onStop when finishing.
        if (Util.SDK_INT <= 23) {
            releasedOnPause = player != null
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23 && releasedOnPause) {
            releasedOnPause = false
            setupPlayer()
            // setupPlayer must run before initPlayer, which does nothing without a player, and
            // playback resumes from the position stored in onPause.
            initPlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23 && isFinishing) {
            releasePlayer()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Focus returns after dialogs and ads, so the system bars are hidden again each time.
            hideSystemBars()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current position under "play_time"; saveProgress also pauses playback as it
        // saves.
        saveProgress()
        outState.putLong(playTimeKey, playTimeDisplayed)
    }

    override fun onDown(event: MotionEvent?): Boolean {
        // Resets the scroll state so that each new gesture starts its slop count again.
        deltaY = 0f
        initialX = 0f
        scrollDiraction = 0
        return false
    }

    override fun onScroll(motionEvent: MotionEvent, motionEvent1: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Locked controls or an active pinch consume the scroll without any adjustment.
        if (!controlsVisible || pinching) return true
        // Ignore if touch starts near the edges
        if (motionEvent.y < edgeMarginPx ||
            motionEvent.x < edgeMarginPx ||
            motionEvent.y > binding.exoplayerView.height - edgeMarginPx ||
            motionEvent.x > binding.exoplayerView.width - edgeMarginPx) {
            return false
        }

        // The first scroll of a gesture only marks it as started (the lines after this block);
        // later scrolls add up distance, which is positive when the finger moves up.
        if (deltaY != 0f && initialX != 0f) {
            if (scrollDiraction != 2 && scrollDiraction != 0) return true
            deltaY += distanceY
            // Nothing changes until the gathered distance passes the slop; for example, with a 40
            // px slop, 30 px waits and 45 px fires one step.
            if (!(abs(deltaY) > scrollSlop)) return true

            // Left half controls brightness, right half controls volume
            scrollDiraction = 2
            // The touch's starting x picks the side: the left half of the view changes brightness
            // and the right half changes volume, each up for an upward swipe.
            if (motionEvent.x < binding.exoplayerView.width.toFloat() / 2) {
                mBrightnessControl.adjustBrightness(deltaY > 0f)
                binding.messageIndicators.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_brightness_medium_24, 0, 0)
                setOverlayText(mBrightnessControl.brightnessLevel.toString())
            } else {
                adjustVolume(deltaY > 0f)
            }
            // The count restarts after each step, so a long swipe fires one step per slop
            // distance.
            deltaY = 0.0001f
            return true
        }
        deltaY = 0.0001f
        initialX = 0.0001f
        return false
    }

    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        // The first tap shows a hidden controller while unlocked; a tap while it shows hides it
        // when hide-on-touch is on, which it is not while locked.
        if (!controllerShown && controlsVisible) {
            binding.exoplayerView.showController()
            return true
        }
        if (binding.exoplayerView.controllerHideOnTouch) {
            binding.exoplayerView.hideController()
            return true
        }
        return false
    }

    override fun onFling(event: MotionEvent?, event1: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent?) {}

    override fun onShowPress(event: MotionEvent?) {}

    /**
     * Reached from the player view's touch listener; gestures are passed to the detector only
     * while a touch-down was seen with unlocked controls, and the event is always consumed.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (controlsVisible) {
                    binding.exoplayerView.removeCallbacks(hideControlsRunnable)
                    touchDown = true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (touchDown && controlsVisible) {
                    // Releasing the finger clears the brightness or volume overlay after 400 ms
                    // and sets the controller timeout to 3500 ms.
                    binding.exoplayerView.postDelayed(hideControlsRunnable, shortHideDelay)
                    binding.exoplayerView.controllerShowTimeoutMs = controllerTimeoutMs
                }
            }
        }
        if (touchDown && controlsVisible) {
            mDetector.onTouchEvent(ev)
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // The volume keys are consumed here so the stream changes through adjustVolume with
            // the overlay, and any pending overlay clear is cancelled.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                binding.exoplayerView.removeCallbacks(hideControlsRunnable)
                adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // The overlay stays for 800 ms after a volume key is released.
                binding.exoplayerView.postDelayed(hideControlsRunnable, longHideDelay)
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val cause = error.cause
        val message = error.message
        val type = error.errorCode
        // Cause, message, the error itself and its code are joined into one text for the
        // Crashlytics log and keys.
        val errorText = "$cause - $message - $error - $type"

        when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                showVideoError(getString(R.string.message_warning_4))
                // A connection failure also swallows the next state callback, keeping its branches
                // from acting after the error.
                ignoreNextState = true
            }
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ->
                showVideoError(getString(R.string.message_warning_11))
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> {
                // A missing file is reported once per chapter, skipping sources that contain
                // "fembedvidurl", and the missing-chapter message is shown either way.
                if (getString2("reportSerieID") != chapter.id &&
                    !selectedUrl.contains("fembedvidurl")) {
                    serieViewModel.reportChapter("R" + chapter.id, buildReportMessage(serie, chapter))
                }
                showVideoError(getString(R.string.message_warning_10, chapter.season, chapter.chapter, serie.title))
            }
            else -> {
                showVideoError()
                FirebaseCrashlytics.getInstance().log("onPlayerError:$errorText")
                reportError(errorText)
            }
        }
        // Every error closes the source sheet, whichever message was shown.
        dismissBottomSheet()
    }
}
