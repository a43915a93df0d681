/*
 * Shows a search landing screen with a horizontal row of recommended content, a producer grid for
 * premium users and a search button. The recommended content comes from ProducerFilterViewModel.
 * onCreateView inflates only when no binding is held and sets needsViewSetup, so onViewCreated
 * wires adapters and observers once per inflation. Taps either navigate to the producer filter or
 * search screen, or start a detail activity.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.search

import app.ui.adapters.NewContentAdapter
import app.ui.adapters.ProducerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabenor.apps.pelisvideosplus.R
import app.model.Content as NewContent
import app.model.ProducerModel
import app.model.UserPreferences
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SagaDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import app.databinding.SearchRecommendationsBinding

class SearchRecommendationsFragment : Fragment() {
    private val sharedViewModel by lazy {
        requireActivity().getObject(UserPreferences::class.java)
    }
    /**
     * Read lazily from a boolean resource; it sets the grid to 3 columns on tablets and 2
     * otherwise.
     */
    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }
    private var binding: SearchRecommendationsBinding? = null
    private var needsViewSetup = false

    /**
     * Throws when no view is inflated, meaning before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): SearchRecommendationsBinding = binding!!

    /**
     * Scoped to this fragment, so the same instance outlives view recreation while the fragment
     * exists.
     */
    private fun getSearchViewModel() = ViewModelProvider(this)[ProducerFilterViewModel::class.java]

    private fun onClickProducer(view: View, producer: ProducerModel) {
        // Prefers the tag as the search query; for example, an empty tag with name "X" gives the
        // query "X".
        val query = if (producer.tag.isNotEmpty()) {
            producer.tag
        } else {
            producer.name
        }
        val bundle = bundleOf(
            "producer" to producer.name,
            "query" to query,
            "producerColorId" to producer.colorId
        )
        Navigation.findNavController(view).navigate(
            R.id.action_searchRecommendationsFragment_to_filterProducersFragment,
            bundle
        )
    }

    private fun onClickRecommendation(content: NewContent) {
        // Only an exact "Saga" match opens SagaDetailActivity, and every other value opens
        // MovieDetailActivity; both receive just the content id.
        if (content.typeContent == "Saga") {
            requireBinding().root.context.startActivity(
                Intent(requireBinding().root.context, SagaDetailActivity::class.java).apply {
                    putExtra("contentId", content.id)
                })
        } else {
            requireBinding().root.context.startActivity(
                Intent(requireBinding().root.context, MovieDetailActivity::class.java).apply {
                    putExtra("contentId", content.id)
                })
        }
    }

    private fun navigateToSearchContent(view: View) {
        Navigation.findNavController(view)
            .navigate(R.id.action_searchRecommendationsFragment_to_searchContentFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate only when no binding is held; the flag tells onViewCreated that these views are
        // new and need wiring.
        if (binding == null) {
            binding = SearchRecommendationsBinding.inflate(inflater, container, false)
            needsViewSetup = true
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the old view hierarchy while the fragment itself can stay
        // alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early unless views were freshly inflated, so adapters and listeners are not
        // attached twice.
        if (!needsViewSetup) return
        needsViewSetup = false
        val spanCount = if (isTablet) 3 else 2
        val current = requireBinding()
        with(current.recommendedsList) {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        val recommendedsAdapter = NewContentAdapter { onClickRecommendation(it) }
        current.recommendedsList.adapter = recommendedsAdapter
        // Only premium users get a layout manager and adapter on contentsList; for everyone else
        // it stays without an adapter.
        if (sharedViewModel.isPremium) {
            val contentsAdapter = ProducerAdapter { view, producer ->
                onClickProducer(view, producer)
            }
            with(current.contentsList) {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(requireContext(), spanCount)
            }
            current.contentsList.adapter = contentsAdapter
        }
        current.btnSearch.setOnClickListener { navigateToSearchContent(it) }
        with(getSearchViewModel()) {
            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; each list
            // replaces the recommendations adapter's contents.
            getProducers().observe(viewLifecycleOwner) { movies ->
                recommendedsAdapter.setContents(movies)
            }
            // Runs after observe is registered, so the result reaches the adapter; it runs again
            // on every fresh view setup.
            loadProducers()
        }
    }
}
