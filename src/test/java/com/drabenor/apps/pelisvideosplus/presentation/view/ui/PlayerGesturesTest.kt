package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.model.VideoQualityModel
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getInt2
import com.drabenor.apps.pelisvideosplus.waitUntil
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The movie player's gestures, sent as the touch screen and the keys send them once the player
 * has started after the ad: vertical swipes set the brightness (left half) or the volume (right
 * half), the volume keys show the level, a pinch fits the video in landscape only.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerGesturesTest {

    private lateinit var server: LocalContentServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val audio get() = app.getSystemService(AudioManager::class.java)

    @Before
    fun setUp() {
        server = startStandIns()
        syncContentFromTheServer()
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun swipesSetBrightnessAndVolumeAndTheKeysShowTheVolume() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val controller = openPlayingMovie()
        val activity = controller.get()
        val view = activity.findViewById<PlayerView>(R.id.exoplayer_view)

        swipe(activity, view.width / 4f, view.height / 2f, -12f) // up on the left half
        assertEquals("22", overlay(activity)) // two steps from 20, where an unset level starts
        assertEquals(0.563f, activity.window.attributes.screenBrightness, 0.001f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals("", overlay(activity)) // cleared

        swipe(activity, view.width * 3 / 4f, view.height / 2f, 12f) // down on the right half
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals("3", overlay(activity))

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals("4", overlay(activity))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertEquals("", overlay(activity)) // cleared

        // Closing the player saves the level; the next player starts at it.
        activity.finish()
        controller.pause().stop().destroy()
        assertEquals(22, app.getInt2("brightness", -1))
        val next = Robolectric.buildActivity(VideoPlayerForMovieActivity::class.java, activity.intent).setup().get()
        assertEquals(0.563f, next.window.attributes.screenBrightness, 0.001f)
    }

    @Test
    fun aPinchFitsTheVideoOnlyInLandscape() {
        val controller = openPlayingMovie()
        val activity = controller.get()
        val view = activity.findViewById<PlayerView>(R.id.exoplayer_view)

        pinch(activity, 12f)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)

        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(app.resources.configuration))
        shadowOf(Looper.getMainLooper()).idle()
        pinch(activity, 12f) // out
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.resizeMode)
        assertEquals("Se ajustó video a la pantalla", overlay(activity))
        pinch(activity, -12f) // in
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)
        assertEquals("Original", overlay(activity))
    }

    /** The movie opened as the detail screen opens it, playing after the ad the link the source sheet found. */
    private fun openPlayingMovie(): ActivityController<VideoPlayerForMovieActivity> {
        val movie = runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1001L) }!!
        movie.videoUrl = "https://zplayer.example/e/1001zplayervidurl" // read through the sheet's WebView, which loads nothing here
        val intent = Intent(app, VideoPlayerForMovieActivity::class.java)
            .putExtra("videoSelectedPosi", 0).putExtra("movie", Gson().toJson(movie))
        val controller = Robolectric.buildActivity(VideoPlayerForMovieActivity::class.java, intent).setup()
        val fragments = controller.get().supportFragmentManager
        waitUntil { fragments.fragments.any { it is VideoSourceSheet } }
        fragments.fragments.filterIsInstance<VideoSourceSheet>().single()
            .resultListener(Result.Success(listOf(VideoQualityModel("${server.httpBase}media/1001-720.mp4", quality = "720p"))))
        return controller
    }

    private fun overlay(activity: VideoPlayerForMovieActivity) =
        activity.findViewById<TextView>(R.id.tv_message_indicators).run { if (visibility == View.VISIBLE) text.toString() else "" }

    /** One finger down at (x, y), seven moves of stepY px, lifted (past the touch slop, 16 px, the level steps every 24 px). */
    private fun swipe(activity: VideoPlayerForMovieActivity, x: Float, y: Float, stepY: Float) {
        val down = SystemClock.uptimeMillis()
        send(activity, down, MotionEvent.ACTION_DOWN, x to y)
        for (i in 1..7) send(activity, down, MotionEvent.ACTION_MOVE, x to y + i * stepY)
        send(activity, down, MotionEvent.ACTION_UP, x to y + 7 * stepY)
    }

    /**
     * Two fingers on a diagonal through the player's centre, 260 px apart, drawn apart (or together) by step px a move:
     * the pinch begins once the span has changed by 32 px.
     */
    private fun pinch(activity: VideoPlayerForMovieActivity, step: Float) {
        val view = activity.findViewById<View>(R.id.exoplayer_view)
        val (cx, cy) = view.width / 2f to view.height / 2f
        fun fingers(span: Float) = (span / 2 / Math.sqrt(2.0).toFloat()).let { d -> arrayOf(cx - d to cy - d, cx + d to cy + d) }
        val down = SystemClock.uptimeMillis()
        send(activity, down, MotionEvent.ACTION_DOWN, fingers(260f)[0])
        send(activity, down, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), *fingers(260f))
        for (i in 1..5) send(activity, down, MotionEvent.ACTION_MOVE, *fingers(260f + i * step))
        send(activity, down, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), *fingers(260f + 5 * step))
        send(activity, down, MotionEvent.ACTION_UP, fingers(260f + 5 * step)[0])
    }

    /** The event at the window's coordinates, given the player's own. */
    private fun send(activity: VideoPlayerForMovieActivity, downTime: Long, action: Int, vararg points: Pair<Float, Float>) {
        val at = IntArray(2).also { activity.findViewById<View>(R.id.exoplayer_view).getLocationInWindow(it) }
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) {
            MotionEvent.PointerCoords().apply { x = points[it].first + at[0]; y = points[it].second + at[1]; pressure = 1f; size = 1f }
        }
        SystemClock.sleep(10)
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, points.size, properties, coords,
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        activity.dispatchTouchEvent(event)
        event.recycle()
    }
}
