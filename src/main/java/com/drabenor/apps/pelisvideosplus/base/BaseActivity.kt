/*
 * Base activity that fills the toolbar title and subtitle from Firebase Remote Config and drives
 * an optional falling-image animation. onCreate sets defaults, applies the current config values
 * and calls fetchAndActivate. When that completes, the values are reloaded, the toolbar is
 * refreshed, and the animation layout is found and started if enabled. Once found, the animation
 * restarts in onStart and stops in onStop.
 */
package com.drabenor.apps.pelisvideosplus.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import app.model.AppPreferences
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.SnowFlakesLayout
import com.drabenor.apps.pelisvideosplus.utilities.getObject

abstract class BaseActivity : AppCompatActivity() {
    var progressBar: ContentLoadingProgressBar? = null
    private var snowFlakesLayout: SnowFlakesLayout? = null
    /**
     * Resolved by getObject on first access, not when the activity is constructed.
     */
    val viewModel: AppPreferences by lazy {getObject(
        AppPreferences::class.java
    )}
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private var snowAnimationEnabled = false
    /**
     * Set remotely by show_animation_id; 0 means no animation is configured, so
     * configureSnowflakeLayout does nothing.
     */
    private var animationId = 0
    private var welcomeMessage = ""
    private var welcomeSubmessage = "Trailers Now"
    private val tabletFlag by lazy {
        resources.getBoolean(R.bool.is_tablet)
    }
    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    /**
     * Views are looked up only while still null, so a call made before the subclass sets its
     * content view is retried on the next call, such as after the fetch completes.
     */
    private fun updateToolbarTexts() {
        if (titleTextView == null) titleTextView = findViewById<TextView>(R.id.tv_title_toolbar)
        if (subtitleTextView == null) subtitleTextView =
            findViewById<TextView>(R.id.tv_subtitle_toolbar)
        titleTextView?.text = welcomeMessage
        subtitleTextView?.text = welcomeSubmessage
    }

    /**
     * Fetch remote configuration from server.
     */
    private fun fetchRemoteConfig() {
        loadRemoteConfigValues()
        updateToolbarTexts()
        // Bound to this activity, so the listener is not called after the activity is destroyed.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            onFetchComplete(task)
        }
    }

    /**
     * Handles callback for remote config values
     */
    private fun onFetchComplete(task: Task<*>) {
        loadRemoteConfigValues()
        updateToolbarTexts()
        // Passes true so the animation starts as soon as fetched config enables it.
        initSnowFlakesLayout(true)
    }

    /**
     * Initialize remote config
     */
    private fun initRemoteConfig() {
        remoteConfig = Firebase.remoteConfig
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /*************************************
     * UI Methods
     **********************************/
    fun initSnowFlakesLayout(startAnimation: Boolean = false) {
        // Does nothing unless enable_snow_animation was true at the last config load; the default
        // of false lets subclasses configure the layout without starting it and leave the start to
        // onStart.
        if (snowAnimationEnabled) {
            snowFlakesLayout = findViewById(R.id.snow_flakes_layout)
            configureSnowflakeLayout(startAnimation)
        }
    }

    private fun configureSnowflakeLayout(startAnimation: Boolean = false) {
        snowFlakesLayout?.let { layout ->
            if (animationId != 0) {
                layout.init()
                // Fixed timing values: 3000 * 1000 = 3,000,000 for the whole animation and 10 *
                // 1000 = 10,000 for each flake's duration, in SnowFlakesLayout's units.
                layout.setWholeAnimateTiming(3000 * 1000)
                layout.setAnimateDuration(10 * 1000)
                layout.setGenerateSnowTiming(300)
                layout.setRandomSnowSizeRange(40, 1)
                // Maps animationId to a drawable: for example, 2 gives party_popper, while any id
                // outside 1 to 4, such as 7, falls back to circle_white_10dp.
                val flakeId: Int = when (animationId) {
                    1 -> {
                        R.drawable.snow_flakes_pic
                    }
                    2 -> {
                        R.drawable.party_popper
                    }
                    3 -> {
                        R.drawable.ic_baseline_favorite_red_24
                    }
                    4 -> {
                        R.drawable.star_face
                    }
                    else -> {
                        R.drawable.circle_white_10dp
                    }
                }
                layout.setImageResourceID(flakeId)
                layout.setEnableRandomCurving(false)
                layout.setEnableAlphaFade(true)
                // Avoids restarting an animation that is already running when this is called
                // again.
                if (!layout.isSnowing() && startAnimation) layout.startSnowing()
            }
        }
    }

    private fun loadRemoteConfigValues() {
        welcomeMessage =
            remoteConfig["welcome_message"].asString()
        welcomeSubmessage =
            remoteConfig["welcome_submessage"].asString()
        val showAnimationId =
            remoteConfig["show_animation_id"].asString()
        // An empty string becomes 0; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        animationId = if (showAnimationId.isNotEmpty()) Integer.parseInt(showAnimationId) else 0
        snowAnimationEnabled =
            remoteConfig["enable_snow_animation"].asBoolean()
    }

    /**
     * Read once from the is_tablet resource and then cached.
     */
    fun isTablet() = tabletFlag

    /*************************************
     *
     *
     * Lifecycle
     *
     *
     *
     * @param savedInstanceState sets the initial value for save instance state.
     *
     **********************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before fetchRemoteConfig, since remoteConfig is lateinit and read there.
        initRemoteConfig()
        welcomeMessage = getString(R.string.bienvenido)
        fetchRemoteConfig()
    }

    override fun onStart() {
        super.onStart()
        // Only restarts a layout found earlier; before the first fetch completes, snowFlakesLayout
        // is null and nothing happens.
        snowFlakesLayout?.let { layout ->
            if (!layout.isSnowing()) layout.startSnowing()
        }
    }

    override fun onStop() {
        super.onStop()
        snowFlakesLayout?.stopSnowing()
    }

    /*************************************
     *
     * Utilities
     *
     **********************************/

    fun initProgressBar() {
        progressBar = findViewById(R.id.contentLoadingProgressBar)
    }

    fun hideProgress() {
        // Visibility is set directly as well as through hide() and show(), which
        // ContentLoadingProgressBar may defer; both do nothing until initProgressBar has found the
        // bar.
        progressBar?.visibility = View.GONE
        progressBar?.hide()
    }

    fun showProgress() {
        progressBar?.visibility = View.VISIBLE
        progressBar?.show()
    }
}
