package com.drabenor.apps.pelisvideosplus.utilities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.EditText
import app.model.Chapter
import app.model.Movie
import app.model.Serie
import app.model.SharedContent
import app.model.VideoQualityModel
import com.drabenor.apps.pelisvideosplus.R
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.random.Random

// Helpers of the detail screens and the video players (source lists, share, report, gestures).

private const val VIDEO_PLAYER_PRIME = "com.example.apps.videoplayerprime"

/**
 * A decrypted videoUrl holds either a JSON array of sources ("[...]") or a single URL.
 */
fun parseSources(videoUrl: String): List<String> =
    if (videoUrl.startsWith("[")) listFromJson(videoUrl, Array<String>::class.java) else listOf(videoUrl)

/**
 * Both values in the same unit; counts as watched from 90% of the running time on.
 */
fun isWatchCompleted(timeDisplayed: Long, runningTime: Long): Boolean =
    runningTime > 0 && timeDisplayed * 10 >= runningTime * 9

/**
 * Row written to video-error-reports/R<id> for a movie whose source did not play.
 */
fun buildErrorReport(movie: Movie): Map<String, String> = mapOf(
    "id" to movie.id.toString(),
    "title" to movie.title,
    "videoUrl" to movie.videoUrl,
    "date" to System.currentTimeMillis().toString()
)

/**
 * Row written to video-error-reports/R<chapter id> for a chapter whose source did not play.
 */
fun buildReportMessage(serie: Serie, chapter: Chapter): Map<String, String> = mapOf(
    "id" to chapter.id.toString(),
    "title" to "${serie.title} - T${chapter.season}.${chapter.chapter}",
    "videoUrl" to chapter.videoUrl,
    "date" to System.currentTimeMillis().toString()
)

/**
 * Hands the video to the external player Video Player Prime when it is installed; otherwise
 * explains why it is needed and offers it on the Play Store.
 */
fun Activity.showShareDialog(
    content: SharedContent,
    message: String,
    _isOpenGooglePlayAvailable: Boolean = false,
    _isGoogleCastButtonVisible: Boolean = false
) {
    if (isPackageInstalled(VIDEO_PLAYER_PRIME)) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(content.url), "video/*")
        intent.setPackage(VIDEO_PLAYER_PRIME)
        intent.putExtra("content", toJson2(content))
        intent.putExtra("isOpenGooglePlayAvailable", _isOpenGooglePlayAvailable)
        intent.putExtra("isGoogleCastButtonVisible", _isGoogleCastButtonVisible)
        startActivity(intent)
    } else {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.reproducir) { _, _ ->
                openInPlayStore("https://play.google.com/store/apps/details?id=$VIDEO_PLAYER_PRIME")
            }
            .setNegativeButton(R.string.cancelar) { dialog, _ -> dialog.cancel() }
            .create().show()
    }
}

/**
 * A message with one button; the button closes the dialog and runs onClickRetry.
 */
fun Context.showInfoDialog(message: String, onClickRetry: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> onClickRetry() }
        .create().show()
}

private fun Activity.showReportDialog(title: String, onSend: (String, String) -> Unit) {
    val input = EditText(this)
    AlertDialog.Builder(this)
        .setTitle(title)
        .setView(input)
        .setPositiveButton(android.R.string.ok) { _, _ -> onSend(title, input.text.toString()) }
        .setNegativeButton(R.string.cancelar) { dialog, _ -> dialog.cancel() }
        .create().show()
}

/**
 * Asks what is wrong with the movie and passes (subject, report) on.
 */
fun Activity.showReportDialogMovie(movie: Movie, onSend: (String, String) -> Unit) =
    showReportDialog("Reporte: ${movie.title} (${movie.id})", onSend)

/**
 * Asks what is wrong with the chapter and passes (subject, report) on.
 */
fun Activity.showReportDialogChapter(serie: Serie, chapter: Chapter, onSend: (String, String) -> Unit) =
    showReportDialog("Reporte: ${serie.title} T${chapter.season}.${chapter.chapter} (${chapter.id})", onSend)

/**
 * Scales the video surface; 1 is the original size.
 */
fun setVideoScale(playerView: PlayerView, scale: Float) {
    playerView.videoSurfaceView?.scaleX = scale
    playerView.videoSurfaceView?.scaleY = scale
}

/**
 * Shows the view, fades it in and out again, then hides it.
 */
fun fadeInOut(view: View) {
    view.visibility = View.VISIBLE
    val animation = AlphaAnimation(0f, 1f)
    animation.duration = 400
    animation.repeatMode = Animation.REVERSE
    animation.repeatCount = 1
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.INVISIBLE
        }
    })
    view.startAnimation(animation)
}

/**
 * A tap (down and up) in the middle of the web view, to start an embedded player.
 */
fun tapCenter(webView: WebView) {
    val x = webView.width / 2f
    val y = webView.height / 2f
    val downTime = SystemClock.uptimeMillis()
    val down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)
    val up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0)
    webView.dispatchTouchEvent(down)
    webView.dispatchTouchEvent(up)
    down.recycle()
    up.recycle()
}

fun MutableList<in VideoQualityModel>.addQualityLink(
    url: String,
    qualityName: String,
    quality: String,
    cookie: String,
    isBackupUrl: Boolean = false
) {
    add(VideoQualityModel(sourceUrl = url, cookie = cookie, quality = quality, qualityName = qualityName, isBackupUrl = isBackupUrl))
}

private val desktopUserAgents = listOf(
    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36",
    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36",
    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36",
    "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:64.0) Gecko/20100101 Firefox/64.0"
)

/**
 * One of a few desktop browser user agents, picked at random.
 */
fun getRandomEntry(): String = desktopUserAgents[Random.nextInt(desktopUserAgents.size)]

fun dpToPixels(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()

/**
 * Display name of the player a marker-tagged source URL points to.
 */
fun getPlayerName(url: String): String = when {
    url.contains("fembedvidurl") -> "Fembed"
    url.contains("streamtapevidurl") -> "Streamtape"
    url.contains("zplayervidurl") -> "zPlayer"
    url.contains("kplayervidurl") -> "kPlayer"
    url.contains("okstreamvidurl") -> "OK.ru"
    url.contains("uqloadvidurl") -> "Uqload"
    url.contains("streamlarevidurl") -> "Streamlare"
    url.contains("jawcloudvidurl") -> "Jawcloud"
    url.contains("streamsbvidurl") -> "StreamSB"
    url.contains("cuevana3vidurl") -> "Cuevana3"
    else -> "Pelis Videos Plus"
}

/**
 * HTML colour shown with the player's name.
 */
fun Context.getPlayerColor(url: String): String = when {
    url.contains("fembedvidurl") -> "#4CAF50"
    url.contains("streamtapevidurl") -> "#2196F3"
    url.contains("zplayervidurl") -> "#FF9800"
    url.contains("kplayervidurl") -> "#9C27B0"
    url.contains("okstreamvidurl") -> "#FF5722"
    url.contains("uqloadvidurl") -> "#00BCD4"
    url.contains("streamlarevidurl") -> "#E91E63"
    url.contains("jawcloudvidurl") -> "#795548"
    url.contains("streamsbvidurl") -> "#3F51B5"
    url.contains("cuevana3vidurl") -> "#8BC34A"
    else -> "#FFC107"
}

/**
 * Year of a TMDB "yyyy-MM-dd" date; 0 when the date is missing or malformed.
 */
fun String?.extractYear(): Int = this?.take(4)?.toIntOrNull() ?: 0
