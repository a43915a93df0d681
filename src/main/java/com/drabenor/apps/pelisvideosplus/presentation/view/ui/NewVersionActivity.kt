/*
 * Shows an update prompt above an animation view, with a button that opens the app's Play Store
 * listing. The prompt text comes from a string resource that is turned into a Spanned with
 * tappable links. The animation is paused on stop, resumed on resume, and cancelled on destroy or
 * once the listing is opened. start() clears the current task so this prompt becomes its only
 * activity.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityNewVersionBinding
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.openInPlayStore
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned

class NewVersionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNewVersionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.messageLabel.text = getString(R.string.hay_una_versi_n_de_la_app_descargarla_para_disfrutar_de_nuevas_novedades).toSpanned()
        // Links inside the Spanned text respond to taps only after LinkMovementMethod is set on
        // the label.
        binding.messageLabel.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        if(binding.animationView.isAnimating) binding.animationView.cancelAnimation()
        super.onDestroy()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onOpenStore(view: View) {
        openInPlayStore("https://play.google.com/store/apps/details?id=com.example.videoapp")
        // After the cancel, isAnimating is false, so returning to this screen makes onResume call
        // resumeAnimation again.
        binding.animationView.cancelAnimation()
    }

    override fun onResume() {
        if(!binding.animationView.isAnimating) binding.animationView.resumeAnimation()
        super.onResume()
    }

    override fun onStop() {
        // pauseAnimation() runs on stop only when isAnimating is true; onResume calls resumeAnimation()
        // again once isAnimating is false.
        if(binding.animationView.isAnimating) binding.animationView.pauseAnimation()
        super.onStop()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NewVersionActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
            context.startActivity(intent)
        }
    }
}
