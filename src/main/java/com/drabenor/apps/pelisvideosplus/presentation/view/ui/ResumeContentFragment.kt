/*
 * Displays one ResumeContent, showing its title and cover, and opens its detail screen when play
 * is pressed. The content travels through the fragment: newInstance stores it with putInFragment,
 * and the lazy resumeContent reads it back with fromFragmentBundle on first use in onViewCreated.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drabenor.apps.pelisvideosplus.utilities.fromFragmentBundle
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized
import com.drabenor.apps.pelisvideosplus.utilities.putInFragment
import app.databinding.ShowNewContentBinding
import app.model.ResumeContent

class ResumeContentFragment : Fragment() {

    /**
     * Valid only between onCreateView and onDestroyView; the binding getter throws outside that
     * span.
     */
    private var _binding: ShowNewContentBinding? = null
    private val binding: ShowNewContentBinding
        get() = _binding!!


    private val resumeContent: ResumeContent by lazy {
        fromFragmentBundle(ResumeContent::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = ShowNewContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = resumeContent.title
        // The cover is requested at 300 by 500, a portrait ratio.
        binding.imgCover.loadImageResized(resumeContent.cover, width = 300, height = 500)

        binding.playButton.setOnClickListener(::onPlayClick)
    }

    companion object {

        /**
         * Use this instead of the constructor, because resumeContent is read from what this call
         * stores.
         */
        fun newInstance(resumeContentModel: ResumeContent): ResumeContentFragment {
            val instance = ResumeContentFragment()
            instance.putInFragment(resumeContentModel)
            return instance
        }
    }


    private fun onPlayClick(view: View) {

        val context = view.context
        val intent = Intent(binding.root.context, MovieDetailActivity::class.java).apply {
            // The detail activity receives the content id plus goSplashScreen set to true as
            // extras.
            putExtra("contentId", resumeContent.id)
            putExtra("goSplashScreen", true)
        }
        context.startActivity(intent)
        // The host activity finishes right after the start, so back from the detail screen does
        // not land on this fragment.
        activity?.finish()

    }
}
