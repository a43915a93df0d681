/*
 * Shows a no-connection screen with an animation view and a retry button that goes back to the
 * splash screen. The animation pauses on stop, resumes on resume and is cancelled on destroy.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityNoInternetAccessBinding

class NoInternetAccessActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNoInternetAccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoInternetAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        if(binding.animationView.isAnimating) binding.animationView.cancelAnimation()
        super.onDestroy()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onRefresh(view: View) {
        startActivity(Intent(this, SplashScreenActivity::class.java))
        // This screen stays in the back stack until the splash activity has had a second to come
        // up. The posted lambda keeps a reference to this activity until it runs on the main
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({ this.finish() }, 1000)
    }

    override fun onResume() {
        if(!binding.animationView.isAnimating) binding.animationView.resumeAnimation()
        super.onResume()
    }

    override fun onStop() {
        if(binding.animationView.isAnimating) binding.animationView.pauseAnimation()
        super.onStop()
    }
}
