/*
 * Shows a grid of movies in one of two modes chosen from the fragment arguments. A non-empty
 * category streams paged results for that category into a paging adapter. An empty category runs a
 * search for the query and puts the mapped results into a list adapter. newInstance packs the
 * arguments into a bundle, and lazy properties read them back with defaults.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import app.ui.adapters.MovieListAdapter
import app.ui.adapters.MovieAdapter2 as SearchResultsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.RepositoryHolderViewModel
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import com.drabenor.apps.pelisvideosplus.utilities.setRecyclerPadding
import app.databinding.AllMoviesBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mapper.MovieMapper

class AllMoviesFragment : Fragment() {
    
    companion object {
        const val TAG = "AllMoviesFragment"

        /**
         * Passing an empty category is what selects search mode; query and showTitle only matter
         * in that mode.
         */
        fun newInstance(category: String, query: String = "", showTitle: Boolean = false): AllMoviesFragment {
            return AllMoviesFragment().apply {
                arguments = Bundle().apply {
                    putString("category", category)
                    putString("query", query)
                    putBoolean("showTitle", showTitle)
                }
            }
        }
    }


    private var _binding: AllMoviesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view work belongs between
     * those two calls.
     */
    private val binding get() = _binding!!

    /**
     * The getter runs on every access, but ViewModelProvider returns the same fragment-scoped
     * instance each time.
     */
    private val viewModel
        get() = ViewModelProvider(this)[RepositoryHolderViewModel::class.java]

    /**
     * The "Peliculas" default applies only when the key is absent, so an empty string stored by
     * newInstance stays empty.
     */
    private val category by lazy { arguments?.getString("category", "Peliculas") ?: "Peliculas" }
    private val query by lazy { arguments?.getString("query", "") ?: "" }
    private val showTitle by lazy { arguments?.getBoolean("showTitle", false) ?: false }
    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AllMoviesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Use GridLayoutManager with 2 columns for phones, 4 for tablets
        val spanCount = if (isTablet) 4 else 2
        binding.rvMovies.layoutManager = GridLayoutManager(requireContext(), spanCount)
        
        if (category.isNotEmpty()) {
            val adapter = MovieListAdapter()
            binding.rvMovies.adapter = adapter
            binding.rvMovies.setRecyclerPadding(top = 80)
            
            // collectLatest cancels the previous submitData when new PagingData arrives, and the
            // view lifecycle scope stops collection when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.repository.getMoviesByCategory(category).collectLatest {
                    adapter.submitData(it)
                }
            }
            
            viewLifecycleOwner.lifecycleScope.launch {
                adapter.loadStateFlow.collectLatest {
                    // Hides the progress bar once the initial refresh completes; a refresh in the
                    // Error state leaves it visible.
                    if (it.refresh is LoadState.NotLoading) {
                        this@AllMoviesFragment.binding.contentLoadingProgressBar.hideProgressBar()
                    }
                }
            }
        } else {
            binding.titleLabel.visibility = if (showTitle) View.VISIBLE else View.GONE
            // Fills the s_en_s format with the query and the lowercased movies label.
            binding.titleLabel.text = requireActivity().getString(R.string.s_en_s, query, getString(R.string.peliculas).lowercase())

            val adapter2 = SearchResultsAdapter(listener = null)
            binding.rvMovies.adapter = adapter2
            viewModel.repository.searchMovies(query).observe(viewLifecycleOwner) {
                // Empty results leave the adapter's current list unchanged, but the progress bar
                // is hidden in either case.
                if (it.isNotEmpty()) {
                    adapter2.setMovies(MovieMapper.map(it))
                }
                binding.contentLoadingProgressBar.hideProgressBar()
            }
        }
    }
}
