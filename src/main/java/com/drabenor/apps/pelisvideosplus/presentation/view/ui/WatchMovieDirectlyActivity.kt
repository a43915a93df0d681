/*
 * Plays one video full screen with ExoPlayer once an interstitial ad step is over, and lets the
 * viewer change brightness and volume by dragging and lock the controls. onCreate reads the launch
 * URL and requests an ad, and each ad outcome ends in loadVideoSources, which asks
 * VideoUrlViewModel for the available qualities. A successful result picks a starting quality and
 * builds the player. Picking another quality later releases the player and rebuilds it from
 * position zero. Touches on the player view go through onTouchEvent into a GestureDetector, whose
 * onScroll and onSingleTapUp callbacks drive the overlays and the controller, while the lifecycle
 * callbacks release or pause the player depending on Util.SDK_INT.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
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
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.VideoUrlViewModel
import com.drabenor.apps.pelisvideosplus.utilities.BrightnessController
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.dpToPx
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.hideSystemBars
import com.drabenor.apps.pelisvideosplus.utilities.startActivityAndFinish
import com.drabenor.apps.pelisvideosplus.utilities.putInt
import com.drabenor.apps.pelisvideosplus.utilities.showInfoDialog

import app.databinding.VideoPlayerWatchDirectlyBinding
import app.model.UserPreferences
import app.model.VideoQualityModel

import kotlin.math.abs

/**
 * Acts as its own Player.Listener and gesture listener, so player events, gestures and the lock
 * state all work on the fields below.
 */
class WatchMovieDirectlyActivity : BaseActivity(),
    Player.Listener, GestureDetector.OnGestureListener {

    companion object {
        /**
         * Puts the URL under the "url" extra, which onCreate reads back into videoUrlSource.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WatchMovieDirectlyActivity::class.java)
                .apply { putExtra("url", url) })
        }

        private const val PREF_BRIGHTNESS = "brightness"
        private const val MODE_NONE = 0
        /**
         * onDown resets scrollMode to MODE_NONE, and onScroll switches it to this value once a
         * drag passes scrollThresholdPx.
         */
        private const val MODE_SCROLL_VERTICAL = 2
    }
    /**
     * Looked up only for premium users in selectInitialQuality, so for other users it stays null
     * and the icon update in the quality dialog does nothing.
     */
    private var qualityButton: ImageButton? = null

    private lateinit var binding: VideoPlayerWatchDirectlyBinding

    private var player: ExoPlayer? = null
    /**
     * Set by onPlayerError so that the next onPlayerStateChanged only hides progress and skips its
     * state switch.
     */
    private var playbackErrorPending: Boolean = false
    private var retryCount = 0
    /**
     * initializePlayer resets this to 0 before passing it to setMediaSource, so each new player
     * starts from the beginning, including one built after a quality change; onSaveInstanceState
     * writes this same value.
     */
    private var playbackPosition: Long = 0
    private var interstitialAd: InterstitialAd? = null

    private var audioManager: AudioManager? = null
    /**
     * Set on ACTION_DOWN; it gates both the feeding of the GestureDetector and the delayed overlay
     * clear on ACTION_UP.
     */
    private var touchActive: Boolean = false
    /**
     * Despite its name, this accumulates vertical scroll distance; a value of exactly 0 marks that
     * the current gesture has not yet had its first scroll event.
     */
    private var scrollDistanceX = 0f
    /**
     * Used only together with scrollDistanceX, as a nonzero marker set on the first scroll event
     * of a gesture.
     */
    private var scrollDistanceY = 0f
    private var scrollMode = MODE_NONE

    private lateinit var mBrightnessControl: BrightnessController
    private lateinit var mDetector: GestureDetectorCompat
    private var controlsVisible: Boolean = false
    /**
     * Mirrors isControllerVisible, as reported by the controller visibility listener.
     */
    private var hideOnTouchEnabled: Boolean = false

    /**
     * Starts as "none", becomes the launch URL in onCreate, and is then replaced by the source URL
     * of the chosen quality.
     */
    private var videoUrlSource: String = "none"
    private var videoQualities: List<VideoQualityModel> = listOf()
    /**
     * Passed to each new player; separately, onResume forces playWhenReady to true on an existing
     * player.
     */
    private var playWhenReady: Boolean = true

    private val playTimeKey = "play_time"
    /**
     * Created on first use and shared by every player that initializePlayer builds, with the given
     * string as its user agent.
     */
    private val dataSourceFactory by lazy {
        DefaultDataSourceFactory(this, "exoplayer-movies")
    }
    /**
     * Read through getObject on first access and then cached; isPremium decides between the retry
     * dialog and a plain toast, and whether the quality button is shown.
     */
    private val premiumHelper by lazy { this.getObject(UserPreferences::class.java) }

    /**
     * Both ways a shown ad can end hand control to loadVideoSources, so the video request starts
     * only after the ad has closed or failed to show.
     */
    private val adListener = object : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
            loadVideoSources()
        }

        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            loadVideoSources()
        }
    }

    /**
     * Drags that start within this many pixels of any edge of the player view are ignored by
     * onScroll.
     */
    private val edgeSizePx = dpToPx(18)
    /**
     * The vertical distance a drag must build up before one brightness or volume step is applied.
     */
    private val scrollThresholdPx = dpToPx(16)
    /**
     * Delay after a touch ends before the brightness or volume overlay is cleared; the controller
     * timeout is reset at the same moment.
     */
    private val controlsHideDelayMs = 400L
    /**
     * Delay after a volume key is released before the overlay is cleared; pressing a volume key
     * again within this time cancels the pending clear.
     */
    private val keyVolumeHideDelayMs = 800L
    private val controllerTimeoutMs = 3500
    /**
     * Posted 6000 ms after a tap on the lock overlay shows the lock button.
     */
    private val hideLockButtonTask = Runnable { binding.btnLockScreen.visibility = View.GONE }
    private var unlocked: Boolean = true
    /**
     * Clears the overlay text, which also hides the view, and removes the icon left by
     * adjustVolume or onScroll.
     */
    private val hideVolumeTask = Runnable {
        showOverlayText("")
        binding.messageIndicators.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * Each access builds a new ViewModelProvider, but the provider returns the same
     * VideoUrlViewModel instance for this activity, so its state survives configuration changes.
     */
    private val videoUrlViewModel: VideoUrlViewModel
        get() = ViewModelProvider(this).get(VideoUrlViewModel::class.java)

    /**
     * A loaded ad is shown at once with adListener attached; if the ad fails to load, the activity
     * goes straight to loading the video.
     */
    private val interstitialCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad
            interstitialAd!!.setFullScreenContentCallback(adListener)
            interstitialAd!!.show(this@WatchMovieDirectlyActivity)
        }

        override fun onAdFailedToLoad(p0: LoadAdError) {
            loadVideoSources()
        }
    }

    private fun initPlayerViews() {
        initProgressBar()

        // Hides the tv_title view inside the player's controller layout.
        binding.exoPlayerView.findViewById<View>(R.id.tv_title).visibility = View.GONE

        mDetector = GestureDetectorCompat(this, this)

        // containerOnclick is visible only while the screen is locked, so a tap on it brings back
        // the lock button for 6000 ms and lets the user unlock.
        binding.containerOnclick.setOnClickListener {
            binding.btnLockScreen.visibility = View.VISIBLE
            binding.exoPlayerView.postDelayed(hideLockButtonTask, 6000)
        }
        // The lock button follows the controller: it is shown with the controller only while
        // unlocked. Any other visibility change hides the button and hides the system bars again.
        binding.exoPlayerView.setControllerVisibilityListener { visibility ->
            controlsVisible = visibility == View.VISIBLE
            hideOnTouchEnabled = binding.exoPlayerView.isControllerVisible
            if (visibility == View.VISIBLE && unlocked) {
                binding.btnLockScreen.visibility = View.VISIBLE
            } else {
                hideSystemBars()
                binding.btnLockScreen.visibility = View.GONE
            }
        }
    }



    @SuppressLint("ClickableViewAccessibility")
    private fun initializePlayer() {
        // A new player is built on every call, so any previous one has to be released first, as
        // showQualityDialog does and as the null check in onResume assumes.
        player = ExoPlayer.Builder(this).build()
        binding.exoPlayerView.setControllerHideOnTouch(true)
        binding.exoPlayerView.setControllerAutoShow(true)

        // The listener returns whatever onTouchEvent returns, which is always true. The view's own
        // touch handling therefore does not run, and taps reach the controller through
        // onSingleTapUp instead.
        binding.exoPlayerView.setOnTouchListener { view, motionEvent ->
            this.onTouchEvent(motionEvent)
        }
        // Lets ExoPlayer pause playback when audio output becomes noisy, such as when headphones
        // are unplugged.
        player?.setHandleAudioBecomingNoisy(true)
        player?.let { exoPlayer ->
            playbackPosition = 0L
            showProgress()

            // The second argument is the start position in milliseconds, which is always 0 here
            // after the reset above.
            exoPlayer.setMediaSource(
                ProgressiveMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrlSource))), playbackPosition
            )
            exoPlayer.prepare()

            binding.exoPlayerView.setPlayer(exoPlayer)
            exoPlayer.playWhenReady = playWhenReady

            // Registers this activity so that onPlayerStateChanged and onPlayerError receive this
            // player's events.
            exoPlayer.addListener(this)

        }
    }

    private fun loadVideoSources() {
        // Sends the launch URL; the view model answers through state with Loading, Success, Failed
        // or Idle.
        videoUrlViewModel.loadVideo(videoUrlSource)
        videoUrlViewModel.state.observe(this) { state ->
            when (state) {
                is Result.Loading -> Toast.makeText(
                    applicationContext,
                    "Cargando video...",
                    Toast.LENGTH_LONG
                ).show()

                is Result.Success -> {
                    // The success payload is cast without a check to a list of qualities. Only the
                    // first entry's sourceUrl is examined, and "none" or an empty value means
                    // there is nothing to play.
                    val data = state.data as List<VideoQualityModel>
                    videoQualities = data
                    if (data.first().sourceUrl == "none" || data.first().sourceUrl.isEmpty()) {
                        showVideoError3()
                    } else {
                        // Must run before initializePlayer, because the player reads the URL that
                        // this step writes into videoUrlSource.
                        selectInitialQuality()
                        initializePlayer()

                    }
                }

                is Result.Failed -> when (state.failure.code) {
                    // Failure codes 40 and 41 get their own messages; any other code, and Idle,
                    // fall back to the default warning from showVideoError3.
                    40 -> showErrorDialog(getString(R.string.message_warning_4))

                    41 -> showErrorDialog(getString(R.string.message_warning_11))

                    else -> showVideoError3()
                }
                Result.Idle -> showVideoError3()
            }
        }
    }

    private fun releasePlayer() {
        // Stores the brightness level every time a player is released, so the next onCreate can
        // restore it.
        putInt(PREF_BRIGHTNESS, mBrightnessControl.brightnessLevel)
        player?.release()
        player = null
    }

    private fun adjustVolume(raise: Boolean) {
        // FLAG_REMOVE_SOUND_AND_VIBRATE without FLAG_SHOW_UI changes the music stream without the
        // system volume panel; the activity shows the new level itself in messageIndicators.
        audioManager?.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (raise) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
        )
        binding.messageIndicators.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_volume_up_24dp,
            0,
            0
        )
        // Reads the level back after the change, so the overlay shows the resulting stream volume
        // rather than a step count.
        val current = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        showOverlayText(current.toString())
    }

    /**
     * An empty text hides the indicator, which is how hideVolumeTask clears it.
     */
    private fun showOverlayText(text: CharSequence) {
        binding.messageIndicators.text = text
        binding.messageIndicators.visibility =
            if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun showErrorDialog(message: String) {
        // Premium users get an info dialog whose button closes the activity and shows a toast;
        // other users see only a toast and stay on the screen.
        if (premiumHelper.isPremium) {
            this.showInfoDialog(
                message = message,
                onClickRetry = {
                    finish()
                    Toast.makeText(
                        applicationContext,
                        "Si tienes dudas contactanos por WhatsApp 🤗",
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
        } else Toast.makeText(
            applicationContext,
            R.string.message_error_5,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Shows the default warning text when no message is passed.
     */
    private fun showVideoError3(message: String = getString(R.string.message_warning_6)) {
        showErrorDialog(message)
    }

    private fun showQualityDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccionar calidad de video:")
        // One label per quality, built from its qualityName and quality in list order, so the
        // tapped index maps straight back into videoQualities.
        val array: Array<String?> = Array(videoQualities.size) {
            "Calidad - ${videoQualities[it].qualityName}(${videoQualities[it].quality})"
        }
        builder.setItems(
            array,
        ) { dialogInterface: DialogInterface, i: Int ->
            showProgress()
            videoUrlSource = videoQualities[i].sourceUrl

            // Any quality containing "480" gets the SD icon; every other one, such as "720p" or
            // "1080p", gets the HD icon.
            val resId = if (videoQualities[i].quality.contains("480"))
                R.drawable.ic_baseline_sd_24
            else R.drawable.ic_baseline_hd_24

            qualityButton?.setImageDrawable(ContextCompat.getDrawable(this, resId))
            // The old player is released and a new one is built for the new URL, so playback
            // restarts from the beginning.
            releasePlayer()
            initializePlayer()
            dialogInterface.cancel()
        }
        builder.create().show()
    }

    private fun selectInitialQuality() {
        if (videoQualities.isNotEmpty()) {

            if (premiumHelper.isPremium) {
                qualityButton = binding.exoPlayerView.findViewById(R.id.btnChangeQuality)
                // The quality button appears only when there is more than one quality to choose
                // from.
                if (videoQualities.size > 1) {
                    qualityButton!!.visibility = View.VISIBLE
                } else qualityButton!!.visibility = View.GONE
            }

            // Picks the first quality whose name contains "720p", or the last one in the list if
            // none does. For example, [480p, 720p, 1080p] gives 720p, and [480p, 1080p] gives
            // 1080p.
            for (it in videoQualities) {
                videoUrlSource = it.sourceUrl
                if (it.quality.contains("720p")) {
                    videoUrlSource = it.sourceUrl
                    break
                }
            }
        }
    }

    /**
     * After onPlayerError records an error, the next call only clears the flag and hides progress, skipping
     * the state switch once.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackErrorPending) {
            playbackErrorPending = false
            hideProgress()
            return
        }

        // State 2 shows the progress indicator, every other state hides it
        when (playbackState) {
            2 -> {
                showProgress()
            }

            4 -> {
                hideProgress()
            }

            else -> {
                hideProgress()
            }

        }
    }


    /**
     * Takes a View to fit the click-handler signature and runs the same path as the back key.
     */
    fun onBack(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Back always opens SplashScreenActivity through startActivityAndFinish, and super is not
        // called.
        Intent(
                this@WatchMovieDirectlyActivity,
                SplashScreenActivity::class.java
            ).startActivityAndFinish(this@WatchMovieDirectlyActivity)
    }

    /**
     * Click-handler signature; opens the quality dialog.
     */
    fun onChangeVideoQuality(view: View) {
        showQualityDialog()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Keeps the screen on while this activity's window is shown.
        this.window.addFlags(
            android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        this.window.setFormat(PixelFormat.TRANSLUCENT)
        binding = VideoPlayerWatchDirectlyBinding.inflate(
            layoutInflater
        )
        val view: View = binding.root
        setContentView(view)

        hideSystemBars()
        initPlayerViews()
        mBrightnessControl = BrightnessController(this)
        val brightness = getInt2(PREF_BRIGHTNESS, -1)
        // Only a stored level of 0 or more is applied; with the -1 default passed here, the window
        // brightness is left unchanged.
        if (brightness >= 0) {
            mBrightnessControl.brightnessLevel = brightness
            mBrightnessControl.applyScreenBrightness(
                mBrightnessControl.levelToBrightness(mBrightnessControl.brightnessLevel)
            )
        }

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // A missing extra becomes an empty string rather than null.
        videoUrlSource = intent.getStringExtra("url").orEmpty()

        // The video is not requested here; each ad outcome handled above ends in loadVideoSources,
        // so playback waits on this request.
        InterstitialAd.load(
            this@WatchMovieDirectlyActivity,
            getString(R.string.ad_unit_id_intersticial_activity_details_movie),
            AdRequest.Builder().build(),
            interstitialCallback
        )

    }

    /**
     * Starts each gesture with zero accumulators, which onScroll reads as the first event of the
     * gesture.
     */
    override fun onDown(event: MotionEvent?): Boolean {
        scrollDistanceX = 0f
        scrollDistanceY = 0f
        scrollMode = MODE_NONE
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys are consumed here, so they change the stream only through adjustVolume;
        // holding a key cancels any pending overlay clear.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            binding.exoPlayerView.removeCallbacks(hideVolumeTask)
            adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            return true

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Clears the overlay 800 ms after the key is released.
            binding.exoPlayerView.postDelayed(hideVolumeTask, keyVolumeHideDelayMs)
            return true

        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onLongPress(e: MotionEvent?) {}

    fun onLockScreen(view: View) {
        // Locking pins the orientation to the current portrait or landscape, while still letting
        // the sensor flip it. It also stops the controller from hiding on touch or showing on its
        // own, and shows the tap overlay. Unlocking restores free rotation and both controller
        // settings.
        if (unlocked) {
            val portrait =
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            requestedOrientation = if (portrait) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
            binding.exoPlayerView.setControllerHideOnTouch(false)
            binding.exoPlayerView.setControllerAutoShow(false)
            unlocked = false
            binding.btnLockScreen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_lock_open_24))
            binding.containerOnclick.visibility = View.VISIBLE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            binding.exoPlayerView.setControllerHideOnTouch(true)
            binding.exoPlayerView.setControllerAutoShow(true)
            unlocked = true
            binding.btnLockScreen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_lock_24))
            binding.containerOnclick.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // When Util.SDK_INT is 23 or less, the player is released on every pause. Above 23, onStop
        // releases it only when finishing, so just one of the two paths applies for a given value.
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies only on SDK 23 or lower, where onPause released the player, and only when a
        // playable first quality is already loaded, so a resume before the sources arrive builds
        // no player.
        if (Util.SDK_INT <= 23 && player == null && videoQualities.isNotEmpty() &&
            videoQualities.first().sourceUrl.let { it.isNotEmpty() && it != "none" }
        ) {
            initializePlayer()
        }
        // Resumes an existing player, including one that onStop paused on newer SDKs.
        player?.playWhenReady = true
    }


    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putLong(playTimeKey, playbackPosition)
    }

    override fun onScroll(
        motion1: MotionEvent,
        motion2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Drags that start inside the edge band are rejected; with an edgeSizePx of 36 on a view
        // 1080 px wide, a start x of 20 or 1050 is ignored.
        if (motion1.y < edgeSizePx || motion1.x < edgeSizePx) return false
        if (motion1.y > binding.exoPlayerView.height - edgeSizePx) return false
        if (motion1.x > binding.exoPlayerView.width - edgeSizePx) return false

        // The first scroll event after onDown only sets the nonzero markers and returns false, so
        // its distance is dropped.
        if (scrollDistanceX == 0f || scrollDistanceY == 0f) {
            scrollDistanceY = 0.0001f
            scrollDistanceX = scrollDistanceY
            return false
        }

        if (scrollMode != MODE_SCROLL_VERTICAL && scrollMode != MODE_NONE) return true

        // distanceY is the previous y minus the current y, so dragging upward adds a positive
        // amount and raises the level. With a 32 px threshold and 12 px per event, the sum goes
        // 12, 24, 36, so the third event applies one raise step.
        scrollDistanceX += distanceY
        if (abs(scrollDistanceX) > scrollThresholdPx) {
            scrollMode = MODE_SCROLL_VERTICAL
            // Drags on the left half of the view change brightness and show its level; drags on
            // the right half change volume.
            if (motion1.x < binding.exoPlayerView.width / 2f) {
                mBrightnessControl.adjustBrightness(scrollDistanceX > 0)
                binding.messageIndicators.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_brightness_medium_24,
                    0,
                    0
                )
                showOverlayText(mBrightnessControl.brightnessLevel.toString())
            } else {
                adjustVolume(scrollDistanceX > 0)
            }
            // Reset to a tiny nonzero value rather than 0, so the next event is not taken as the
            // first of the gesture.
            scrollDistanceX = 0.0001f
        }

        return true
    }

    override fun onShowPress(e: MotionEvent?) {}

    /**
     * A tap on a hidden controller shows it. A tap on a visible controller hides it only while
     * hide-on-touch is enabled, and onLockScreen turns that off while locked.
     */
    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        if (!controlsVisible) {
            binding.exoPlayerView.showController()
            return true
        }
        if (binding.exoPlayerView.getControllerHideOnTouch()) {
            binding.exoPlayerView.hideController()
            return true
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        // On SDKs above 23, the player is released only when the activity is finishing; otherwise
        // it is just paused, and onResume starts it again.
        if (Util.SDK_INT > 23 && isFinishing) {
            releasePlayer()
        } else if (Util.SDK_INT > 23) {
            player?.pause()
        }
    }

    override fun onDestroy() {
        // Stores brightness again and releases any remaining player; the null-safe call skips the
        // release when onPause or onStop already cleared it.
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Receives the player view's touches through the listener set in initializePlayer, and always
     * reports them as consumed.
     */
    override fun onTouchEvent(motion: MotionEvent): Boolean {
        when (motion.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                //gesture started
                binding.exoPlayerView.removeCallbacks(hideVolumeTask)
                // A new touch cancels any pending overlay clear and marks that the detector will
                // see this gesture from its start.
                touchActive = true
            }

            MotionEvent.ACTION_UP -> {
                if (touchActive) {
                    // After the finger lifts, the overlay clears in 400 ms, and the controller
                    // timeout is set to 3500 ms.
                    binding.exoPlayerView.postDelayed(
                        hideVolumeTask,
                        controlsHideDelayMs
                    )
                    binding.exoPlayerView.setControllerShowTimeoutMs(controllerTimeoutMs)
                }
            }
        }

        // Events reach the detector only after this method has seen an ACTION_DOWN.
        if (touchActive) mDetector.onTouchEvent(motion)
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Regaining focus, for example after a dialog or the ad closes, hides the system bars
            // again.
            hideSystemBars()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Shows the error right away, and the flag makes the following onPlayerStateChanged only
        // hide progress.
        playbackErrorPending = true
        showVideoError3()
    }
}
