/*
 * Shows a maintenance screen with a live countdown to an end time taken from the AppPreferences
 * carried in the launching intent. The companion start() puts those preferences into the intent
 * and launches the screen in a cleared task. onCreate passes the end time to startCountdownUntil,
 * which works out the remaining milliseconds. Only when that value is positive does it build a
 * CountDownTimer through startCountdown and start it. remainingMillis is the state these methods
 * share, and each tick updates it. The lifecycle callbacks pause, resume or cancel the animation,
 * and onDestroy also cancels the timer.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.fromActivityIntent
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned
import app.databinding.AppInMaintenanceBinding
import app.model.AppPreferences
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AppInMaintenanceActivity : AppCompatActivity() {
    private lateinit var binding: AppInMaintenanceBinding
    /**
     * Resolved on first access, so it must not be read before the activity has its intent;
     * onCreate is the first reader.
     */
    private val appPreferences: AppPreferences by lazy {
        fromActivityIntent(AppPreferences::class.java)
    }
    /**
     * Milliseconds left to count; startCountdown reads it as the timer length, so it must be set
     * before that call.
     */
    private var remainingMillis: Long = 0
    private var maintenanceTimer: CountDownTimer? = null

    private fun startCountdown(view: TextView?) {
        // Cancelling any earlier timer keeps two timers from writing to the same view.
        maintenanceTimer?.cancel()
        maintenanceTimer = null

        val millisLeft = remainingMillis
        // Ticks every 1000 ms; the timer is only built here and the caller must start it.
        maintenanceTimer = object : CountDownTimer(millisLeft, 1000) {
            override fun onTick(millis: Long) {
                remainingMillis = millis
                val seconds = (millis / 1000).toInt() % 60
                val minutes = (millis / (1000 * 60) % 60).toInt()
                val hours = (millis / (1000 * 60 * 60) % 24).toInt()
                // Example: 90,061,000 ms is 25 whole hours, so days = 25 / 24 = 1, hours = 25 % 24
                // = 1, minutes = 1501 % 60 = 1 and seconds = 90061 % 60 = 1, shown as
                // "01d:01h:01m:01s ".
                val days = (((millis / (1000 * 60 * 60)) % 990).toInt()) / 24
                // The largest non-zero unit picks the format, so leading zero units are dropped;
                // under one hour only minutes and seconds show.
                val time = when {
                    days > 0 -> {
                        String.format(Locale.getDefault(), "%02dd:%02dh:%02dm:%02ds ", days, hours, minutes, seconds)
                    }
                    hours > 0 -> {
                        String.format(Locale.getDefault(), "%02dh:%02dm:%02ds ", hours, minutes, seconds)
                    }
                    else -> {
                        String.format(Locale.getDefault(), "%02dm:%02ds ", minutes, seconds)
                    }
                }
                view?.text = time
            }

            override fun onFinish() {
                remainingMillis = 0
                view?.text = "..."
            }

        }
    }

    private fun startCountdownUntil(millis: Long, view: TextView) {
        val endDate = Calendar.getInstance().apply { timeInMillis = millis }
        val currentDate = Date()
        // Remaining time is end minus now; an end time already past sets it to 0, starts no timer
        // and leaves the view's layout text.
        remainingMillis = endDate.timeInMillis - currentDate.time
        if (remainingMillis > 0) {
            startCountdown(view)
            maintenanceTimer?.start()
        } else remainingMillis = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppInMaintenanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvMsmLoading.text = getString(R.string.message_warning_5).toSpanned()
        binding.tvMsmLoading.movementMethod = LinkMovementMethod.getInstance()
        startCountdownUntil(appPreferences.maintenanceTime, binding.tvTimer)
    }

    override fun onDestroy() {
        if (binding.animationView.isAnimating) {
            binding.animationView.cancelAnimation()
        }
        // Cancelling stops further ticks from writing to the view of a destroyed activity.
        maintenanceTimer?.cancel()
        super.onDestroy()
    }


    override fun onResume() {
        if (!binding.animationView.isAnimating) {
            binding.animationView.resumeAnimation()
        }
        super.onResume()
    }

    override fun onStop() {
        if (binding.animationView.isAnimating) {
            binding.animationView.pauseAnimation()
        }
        super.onStop()
    }

    companion object {
        fun start(context: Context, appPreferences: AppPreferences) {
            val intent = Intent(context, AppInMaintenanceActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes the task's other activities, so back cannot return
            // behind this screen; NEW_TASK also lets a non-activity context start it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putInIntent(appPreferences)
            context.startActivity(intent)
        }
    }
}
