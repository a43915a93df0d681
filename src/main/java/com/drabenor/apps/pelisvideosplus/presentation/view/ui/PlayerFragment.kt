/*
 * Shows the download-content layout and ties the playback of its animationView to the fragment
 * lifecycle: playback starts on resume, pauses on pause and is cancelled when the view is torn
 * down. The binding exists only between onCreateView and onDestroyView.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.databinding.FragmentDownloadNewContentBinding

class PlayerFragment : Fragment() {

    private var _binding: FragmentDownloadNewContentBinding? = null
    /**
     * This non-null accessor throws if it is read before onCreateView or after onDestroyView has
     * cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadNewContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
       // This must run before _binding is cleared below, because binding throws once it is null.
       binding.run {
           if (animationView.isAnimating) {
               animationView.cancelAnimation()
           }
       }
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        binding.run {
            // Guarded by isAnimating, so playAnimation() is called only while it is false.
            if (!animationView.isAnimating) {
                animationView.playAnimation()
            }
        }

        super.onResume()
    }

    override fun onPause() {
        binding.run {
            // The animation is only paused here, not cancelled.
            if (animationView.isAnimating) {
                animationView.pauseAnimation()
            }
        }
        super.onPause()
    }
}
