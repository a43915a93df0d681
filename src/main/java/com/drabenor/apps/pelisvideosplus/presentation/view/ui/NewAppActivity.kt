/*
 * Shows a full-screen screen with an animation view and a button that opens a store link. The
 * animation is paused on stop, resumed on resume, and cancelled on destroy or once the link is
 * opened. start() launches the screen as the root of a fresh task.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityNewAppBinding
import com.drabenor.apps.pelisvideosplus.utilities.openUrl

class NewAppActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other callback reads it; a read before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityNewAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        if(binding.animationView.isAnimating) binding.animationView.cancelAnimation()
        super.onDestroy()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onOpenStore(view: View) {
        openUrl("https://links.example/new_app_store")
        binding.animationView.cancelAnimation()
    }

    override fun onResume() {
        // resumeAnimation() runs only while isAnimating is false, so repeated resumes don't call it twice.
        if(!binding.animationView.isAnimating) binding.animationView.resumeAnimation()
        super.onResume()
    }

    override fun onStop() {
        if(binding.animationView.isAnimating) binding.animationView.pauseAnimation()
        super.onStop()
    }

    companion object {
        fun start(context: Context) {
            // NEW_TASK lets a non-activity context start this screen, and CLEAR_TASK removes the
            // task's existing activities, so Back leaves the app.
            val intent = Intent(context, NewAppActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
            context.startActivity(intent)
        }
    }
}
