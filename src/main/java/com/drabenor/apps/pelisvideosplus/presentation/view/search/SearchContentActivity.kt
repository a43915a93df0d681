/*
 * Hosts the search navigation graph in a container that opens with a circular reveal centred near
 * its bottom-right corner, and shows a banner ad under it. On a fresh start the reveal waits for
 * the first layout pass, and the ad loads when the reveal ends. When the activity is restored from
 * saved state, the reveal is skipped and the ad loads at once. While resumed, a destination
 * listener records whether the recommendations destination is current. Back on that destination
 * plays the reverse reveal and then finishes, instead of the default back handling.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.search

import android.animation.Animator
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.AdRequest
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import app.databinding.SearchContentBinding
import kotlin.math.max

class SearchContentActivity : BaseActivity() {

    private lateinit var binding: SearchContentBinding
    /**
     * Written only by onDestinationChanged and read only by onBackPressed, to choose between the
     * exit reveal and default back handling.
     */
    private var isSearchRecommendationsShown = false
    
    /**
     * Resolved on first use, since the nav host fragment can only be found after setContentView;
     * the first use is in onResume.
     */
    private val navControllerLazy = lazy {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.navController
    }
    
    private val navController: NavController
        get() = navControllerLazy.value
    
    /**
     * Kept in a field so the instance removed in onPause is the same one added in onResume.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        onDestinationChanged(destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only a fresh start animates, and then the ad waits for the reveal to end; a restored
        // activity loads the ad straight away.
        if (savedInstanceState == null) {
            scheduleRevealOnLayout()
        } else {
            setupAds()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.adView.resume()
        // The listener is attached only between onResume and onPause, so while paused the flag
        // keeps its last value.
        navController.addOnDestinationChangedListener(destinationListener)
    }

    override fun onPause() {
        binding.adView.pause()
        navController.removeOnDestinationChangedListener(destinationListener)
        super.onPause()
    }

    override fun onDestroy() {
        binding.adView.destroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isSearchRecommendationsShown) {
            startCircularRevealExit()
        } else {
            super.onBackPressed()
        }
    }

    // ============= Private Functions =============
    
    private fun scheduleRevealOnLayout() {
        // The container has no size before layout, so the reveal is deferred to the first global
        // layout pass.
        val observer = binding.mainContainer.viewTreeObserver
        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    startCircularReveal()
                    // Removing the listener inside its own callback makes the reveal run once, not
                    // on every later layout pass.
                    binding.mainContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    private fun startCircularReveal() {
        // Both offsets use the 44dp default; at density 3.0 that is 132 px, so the centre sits 132
        // px left of the right edge and 132 px above the bottom.
        val widthPx = dpToPx()
        val heightPx = dpToPx()
        val x = binding.mainContainer.right - widthPx
        val y = binding.mainContainer.bottom - heightPx
        // The larger side is the end radius, e.g. 1920 for a 1080x1920 container.
        val finalRadius = max(binding.mainContainer.width, binding.mainContainer.height).toFloat()

        val animator = ViewAnimationUtils.createCircularReveal(
            binding.mainContainer,
            x,
            y,
            0f,
            finalRadius
        )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                setupAds()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = 400
        // Made visible just before start, so the content grows from radius zero instead of
        // appearing all at once.
        binding.mainContainer.visibility = View.VISIBLE
        animator.start()
    }

    private fun startCircularRevealExit() {
        val widthPx = dpToPx()
        val heightPx = dpToPx()
        // This uses width where the entry uses right, so both centres match only while the
        // container's left edge is at 0.
        val x = binding.mainContainer.width - widthPx
        val y = binding.mainContainer.bottom - heightPx
        val initialRadius = max(binding.mainContainer.width, binding.mainContainer.height).toFloat()

        val animator = ViewAnimationUtils.createCircularReveal(
            binding.mainContainer,
            x,
            y,
            initialRadius,
            0f
        )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Left invisible at the end so the content does not reappear in full before
                // finish() takes effect.
                binding.mainContainer.visibility = View.INVISIBLE
                finish()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = 400
        animator.start()
    }

    /**
     * applyDimension returns a float and toInt truncates it, e.g. 44dp at density 2.625 gives
     * 115.5, which becomes 115.
     */
    private fun dpToPx(dp: Int = 44): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }
    
    private fun setupAds() {
        val adRequest = AdRequest.Builder()
            .build()
        binding.adView.loadAd(adRequest)
        binding.adView.setAdListener(BannerAdListener())
    }
    
    private fun onDestinationChanged(destination: NavDestination) {
        // True only for the recommendations destination; any other destination clears it.
        isSearchRecommendationsShown = destination.id == R.id.searchRecommendationsFragment
    }
}
