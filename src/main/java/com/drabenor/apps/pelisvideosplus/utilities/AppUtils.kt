/*
 * Collects top-level helpers used across the app. Extension functions on Activity, Context, Intent
 * and String build view intents, dialogs and window-inset settings. Free functions cover date
 * arithmetic, response checks, random numbers, unit conversion and a Firebase database root. Most
 * helpers stand alone; the internal calls are showXiaomiPlayerDialog using openInPlayStore and
 * openInXiaomiPlayer using isPackageInstalled. Shared state sits outside these functions:
 * isTimerExpired reads a stored millisecond value through getLong2, and monitorNetworkConnection
 * writes an isNetworkConnected flag through putBoolean.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonObject
import com.drabenor.apps.pelisvideosplus.R
import java.io.BufferedReader
import java.io.UnsupportedEncodingException
import java.util.Calendar
import java.util.Date

// Intentionally empty.
fun doNothing(){}

/**
 * Lets content draw edge to edge behind the bars while making the bars visible. On API 30+ this
 * goes through the insets controller, and ?.let skips the step when that controller is null. Older
 * versions get only the layout flags with no hide flags, so the bars stay shown.
 */
fun AppCompatActivity.showSystemBars() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
        window.insetsController?.let { insets ->
            insets.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            // Bars that are hidden later come back briefly on an edge swipe and then hide again.
            insets.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        // this is required for fill screen
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
}

/**
 * Uses the same split as showSystemBars. Below API 30 the flag set adds HIDE_NAVIGATION,
 * FULLSCREEN and IMMERSIVE. The assignment replaces systemUiVisibility instead of OR-ing into it,
 * so any earlier flags on the decor view are dropped.
 */
fun AppCompatActivity.hideSystemBars(){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
        window.insetsController?.let { insets ->
            insets.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            insets.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        // this is required for fill screen
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN or  // hide status bar
                    // IMMERSIVE keeps the bars hidden while the user interacts; without it the
                    // first touch would bring the navigation bar back.
                    View.SYSTEM_UI_FLAG_IMMERSIVE
    }
}

fun Context.openUrl(url: String) {
    // An empty string ends here without starting anything; any other value is parsed as it is.
    if (url.isEmpty())
        return
    val browse = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    this.startActivity(browse)
}

fun Context.openInPlayStore(urlApp: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(urlApp)
    // Limiting the intent to the Play Store package keeps a browser or another app from taking the
    // link.
    intent.setPackage("com.android.vending")
    this.startActivity(intent)
}

fun Context.openWhatsApp(msm : String = "") {
    Toast.makeText(this, R.string.loading, Toast.LENGTH_LONG).show()
    // Uri.encode percent-escapes the message so spaces, & and # cannot end the text parameter
    // early; the default empty message gives an empty text value.
    val urlWhatsApp = "https://api.whatsapp.com/send?phone=15555550100&text=${Uri.encode(msm)}"
    val browse = Intent(Intent.ACTION_VIEW, Uri.parse(urlWhatsApp))
    this.startActivity(browse)
}

fun Context.openTelegramGroup() {
    Toast.makeText(this, R.string.loading, Toast.LENGTH_LONG).show()
    val telegramUrl = "https://t.me/example_group"
    val browse = Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl))
    this.startActivity(browse)
}

fun Activity.openInXiaomiPlayer(
    urlSource: String,
    onShowMessage: () -> Unit) {
    if (isPackageInstalled("com.miui.videoplayer")) {
        Toast.makeText(applicationContext, R.string.loading, Toast.LENGTH_LONG)
            .show()
        val xmIntent = Intent(Intent.ACTION_VIEW)
        xmIntent.setDataAndType(Uri.parse(urlSource), "video/*")
        xmIntent.setPackage("com.miui.videoplayer")
        startActivity(xmIntent)
    } else
        onShowMessage()
}

/**
 * Counts from the current moment in the default time zone. A negative value moves back, and
 * overflow rolls into months and years, so adding 1 day on 31 December gives 1 January.
 */
fun addDays(days : Int): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_MONTH, days)
    return calendar.time
}

/**
 * Calendar clamps the day when the target month is shorter: adding 1 month to 31 January gives 28
 * or 29 February.
 */
fun addMonths(months : Int): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.add(Calendar.MONTH, months)
    return calendar.time
}

/**
 * Adds whole hours to now; adding 3 at 23:30 gives 02:30 the next day.
 */
fun addHours(hours : Int): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.add(Calendar.HOUR_OF_DAY, hours)
    return calendar.time
}

fun String.highlightText(
    textToChange: String,
    color: Int
): SpannableStringBuilder {
    // Going through SpannableString gives back the same text. indexOf finds only the first match,
    // so later occurrences stay uncolored; for "a-b-a" with "a", only indices 0 to 1 get the span.
    val spannableString = SpannableString(this).toString()
    val indexStart = spannableString.indexOf(textToChange)
    // With no match, the text is returned unstyled and no span is set.
    if (indexStart < 0) return SpannableStringBuilder(this)
    val indexEnd = indexStart + textToChange.length
    val spannableBuilder = SpannableStringBuilder(this)
    spannableBuilder.setSpan(
        ForegroundColorSpan(color),
        indexStart,
        indexEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableBuilder
}

fun isTimerExpired(context: Context?, idTimerEnd: String) : Boolean{
    val calEnd = Calendar.getInstance()
    // The stored end time is read with 0 as the fallback, and 0 lies in the past, so that value
    // counts as expired.
    calEnd.timeInMillis = context!!.getLong2(idTimerEnd, 0)
    val dateToday = SyncedClock().getDate()!!
    // The timer counts as expired once now reaches the end, and equal times count too: an end of
    // 1000 ms and now at 1000 ms gives 0 <= 0, which is true.
    return calEnd.timeInMillis - dateToday.time <= 0
}

fun Activity.showXiaomiPlayerDialog() {
    val builder = AlertDialog.Builder(this)
    // The positive button sends the user to a Play Store listing through openInPlayStore; cancel
    // only dismisses the dialog.
    builder.setPositiveButton(R.string.reproducir) { _, _ ->
        val url = "https://play.google.com/store/apps/details?id=com.example.apps.videoplayerprime"
        openInPlayStore(url)
    }
    builder.setNegativeButton(R.string.cancelar) { dialog, _ -> dialog.cancel() }
    builder.setMessage(
        "Hola, te recomendamos usar el reproductor de video de Xiaomi, es totalmente gratis y " +
                "compatible con las películas o series."
    )
    builder.create().show()
}

/**
 * Shows message with a positive button; when onPositive is given, the button runs it and a cancel
 * button is added.
 */
fun Activity.showConfirmDialog(
    message: String,
    positive: String = getString(android.R.string.ok),
    onPositive: (() -> Unit)? = null
) {
    val builder = AlertDialog.Builder(this)
    builder.setPositiveButton(positive) { _, _ -> onPositive?.invoke() }
    if (onPositive != null) builder.setNegativeButton(R.string.cancelar) { dialog, _ -> dialog.cancel() }
    builder.setMessage(message)
    builder.create().show()
}

/**
 * The argument is used as a package name. NameNotFoundException is the only outcome treated as not
 * installed, and the returned PackageInfo is discarded.
 */
fun Context.isPackageInstalled(uri: String): Boolean {
    return try {
        this.packageManager.getPackageInfo(
            uri, PackageManager.GET_ACTIVITIES
        )
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Each marker is removed wherever it appears, matching case exactly; the rest of the text,
 * including the URL around it, is kept.
 */
fun String.removeVideoUrlMarkers() : String{
    return this
        .replace("fembedvidurl", "")
        .replace("streamtapevidurl", "")
        .replace("zplayervidurl", "")
        .replace("kplayervidurl", "")
        .replace("okstreamvidurl", "")
        .replace("uqloadvidurl", "")
        .replace("streamlarevidurl", "")
        .replace("jawcloudvidurl", "")
        .replace("streamsbvidurl", "")
        .replace("cuevana3vidurl", "")
}

fun Intent.startActivityAndFinish(activity : Activity){
    // The assignment replaces any flags already on the intent with CLEAR_TOP alone.
    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    activity.startActivity(this)
    // The current activity is finished one second after the launch, on the main thread, and the
    // posted runnable holds the activity until then.
    Handler(Looper.getMainLooper()).postDelayed({
        activity.finish()
    }, 1000)
}

fun String.replaceSmartQuotes(): String {
    // Maps curly double quotes and the double prime, both as characters and as HTML numeric
    // entities, to a plain ASCII double quote; single quotes are left as they are.
    return this.replace("\u201C", "\"")
        .replace("\u2033", "\"")
        .replace("\u201D", "\"")
        .replace("&#8243;", "\"")
        .replace("&#8221;", "\"")
        .replace("&#8220;", "\"")
}

fun String.decodeBase64() : String{
    val data = try {
        // Only the UnsupportedEncodingException from the charset lookup is caught, and it makes
        // the result an empty string. String(data) then decodes with the platform default charset,
        // which is UTF-8 on Android.
        Base64.decode(this.toByteArray(charset("UTF-8")), Base64.DEFAULT)
    } catch (e: UnsupportedEncodingException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        ByteArray(0)
    }
    return String(data)
}

fun String.toSpanned(): Spanned {
    // Legacy mode separates block elements such as paragraphs with two newlines.
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun Context.readAssetFile(fileName: String): String {
    val inputStream = this.assets.open(fileName)
    // Kotlin's reader() decodes as UTF-8. use closes the reader and the asset stream even when
    // readText throws. The whole file is held in memory.
    val reader = BufferedReader(inputStream.reader(), 8192)
    return reader.use { it.readText() }
}

fun getDatabaseReference(): DatabaseReference {
    val db = FirebaseDatabase.getInstance().reference
    // Every read and write through this reference lands under the pelis-videos-plus child of the
    // database root.
    return db.child("pelis-videos-plus")
}

fun String.splitCommaList(): List<String> {
    // With no comma, the whole string comes back as one item. Otherwise split keeps empty and
    // untrimmed parts, so "a, ,b" gives ["a", " ", "b"] and "" gives [""].
    val list = listOf(this)
    if (this.contains(","))
        return this.split(",")
    return list
}

fun isResponseError(jsonObject : JsonObject) : Boolean{
    var isError = false
    // Any non-null error value other than "0" marks an error.
    if (jsonObject.get("error") != null && !jsonObject.get("error").isJsonNull){
        isError = jsonObject.get("error").asString != "0"
    }
    // When failure is present it overrides the error result: error "2" with failure "0" returns
    // false, and only failure "1" returns true.
    if (jsonObject.get("failure") != null && !jsonObject.get("failure").isJsonNull){
        isError = jsonObject.get("failure").asString == "1"
    }
    return isError
}

fun randomInRange(min : Int, max : Int) : Int{
    // Both ends are inclusive. For min 1 and max 3, random() in [0,1) times 3 plus 1 lies in
    // [1,4), which floors to 1, 2 or 3.
    return Math.floor((Math.random() * (max - min + 1)) + min).toInt()
}

fun dpToPx(dp : Int): Float {
    // Uses the system display density, not the app's resources; at density 2.75, 16 dp gives 44.0
    // px.
    return dp * Resources.getSystem().displayMetrics.density
}

fun monitorNetworkConnection(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The request names no transport, so Wi-Fi, cellular and other networks all report to this
    // callback.
    val networkRequest = NetworkRequest.Builder().build()

    // The flag is kept in the store behind putBoolean, so readers of isNetworkConnected see the
    // last availability event delivered here.
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // La red está disponible (conectada)
            context.putBoolean("isNetworkConnected", true)
        }

        override fun onLost(network: Network) {
            // La red se ha perdido (desconectada)
            context.putBoolean("isNetworkConnected", false)
        }
    }

    connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
}
