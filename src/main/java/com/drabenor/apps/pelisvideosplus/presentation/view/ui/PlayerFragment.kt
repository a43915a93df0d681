package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.databinding.FragmentDownloadNewContentBinding

class PlayerFragment : Fragment() {

    private var _binding: FragmentDownloadNewContentBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadNewContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun Y0() {
       // This runs before _binding is cleared, because binding throws once it is null.
       binding.run {
           if (animationView.x()) {
               animationView.m()
           }
       }
        _binding = null
        super.Y0()
    }

    override fun m1() {
        binding.run {
            // Guarded by x(), so K() is called only while x() is false.
            if (!animationView.x()) {
                animationView.K()
            }
        }

        // The binding work comes before super.
        super.m1()
    }

    override fun p1() {
        binding.run {
            if (animationView.x()) {
                animationView.A()
            }
        }
        super.p1()
    }
}
