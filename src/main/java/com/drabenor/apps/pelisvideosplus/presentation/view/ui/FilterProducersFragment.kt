/*
 * Shows two paged grids, one of movies and one of series, for a query passed in the fragment
 * arguments, under a title label coloured from those arguments. onViewCreated sets up the grids
 * and adapters, then launches four coroutines on the view lifecycle: two feed paging data from
 * FilterSearchViewModel into the adapters, and two watch their load states. Both load-state
 * watchers update the shared loadCount and call hideLoadingProgress, which hides the progress bar
 * after two finished refreshes. The binding exists only between onCreateView and onDestroyView.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import app.ui.adapters.MovieListAdapter
import app.ui.adapters.SeriePagingAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.FilterSearchViewModel
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import app.databinding.FilterProducersBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FilterProducersFragment : Fragment(){

    private var binding: FilterProducersBinding? = null
    /**
     * Throws if called before onCreateView or after onDestroyView has set binding to null.
     */
    private fun getBinding(): FilterProducersBinding = binding!!

    /**
     * Missing arguments or a missing key both give an empty string.
     */
    private val producer: String by lazy { arguments?.getString("producer", "") ?: "" }
    private val query: String by lazy { arguments?.getString("query", "") ?: "" }
    /**
     * Holds a colour resource id, resolved to a colour in onViewCreated; falls back to
     * R.color.appl.
     */
    private val colorId: Int by lazy { arguments?.getInt("producerColorId", R.color.appl) ?: R.color.appl }
    private val tablet: Boolean by lazy { resources.getBoolean(R.bool.is_tablet) }
    // Number of lists (movies, series) that have finished loading
    private var loadCount: Int = 0

    /**
     * ViewModelProvider scoped to this fragment returns the same instance on each call, so both
     * flows come from one view model.
     */
    private fun createViewModel() =
        ViewModelProvider(this).get(FilterSearchViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FilterProducersBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later getBinding call would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, a tablet shows 4 items per row and a phone shows 2.
        val spanCount = if(tablet) 4 else 2
        getBinding().titleLabel.text = producer
        getBinding().titleLabel.setTextColor(ContextCompat.getColor(requireContext(), colorId))
        getBinding().moviesList.layoutManager = GridLayoutManager(requireContext(), spanCount)
        getBinding().seriesList.layoutManager = GridLayoutManager(requireContext(), spanCount)
        val movieAdapter = MovieListAdapter()
        val serieAdapter = SeriePagingAdapter()
        getBinding().moviesList.adapter = movieAdapter
        getBinding().seriesList.adapter = serieAdapter

        // collectLatest cancels an unfinished submitData when new PagingData arrives, and the
        // coroutine stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            createViewModel().getMovies(query).collectLatest {
                movieAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            createViewModel().getSeries(query).collectLatest {
                serieAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            var moviesRefreshing = false
            movieAdapter.loadStateFlow.collectLatest {
                // The flag ensures a NotLoading state seen before any Loading, such as the initial
                // one, is not counted.
                if(it.refresh is LoadState.Loading) moviesRefreshing = true
                if(it.refresh is LoadState.NotLoading) {
                    // Each finished refresh from either adapter counts once, in any order.
                    if(moviesRefreshing) {
                        moviesRefreshing = false
                        loadCount++
                        hideLoadingProgress()
                    }
                    // The label is shown once at least one item has loaded and is never hidden
                    // again here.
                    if(movieAdapter.snapshot().size > 0)
                        getBinding().moviesLabel.visibility = View.VISIBLE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            var seriesRefreshing = false
            serieAdapter.loadStateFlow.collectLatest {
                if(it.refresh is LoadState.Loading) seriesRefreshing = true
                if(it.refresh is LoadState.NotLoading) {
                    if(seriesRefreshing) {
                        seriesRefreshing = false
                        // lifecycleScope runs on the main dispatcher, so the two collectors never
                        // increment loadCount at the same time.
                        loadCount++
                        hideLoadingProgress()
                    }
                    if (serieAdapter.snapshot().size > 0)
                        getBinding().seriesLabel.visibility = View.VISIBLE
                }
            }
        }
    }

    // Hides the progress bar once both lists have loaded
    private fun hideLoadingProgress() {
        // For example, movies finish (count 1, nothing happens), then series finish (count 2, bar
        // hidden, count reset to 0), so a later pair of refreshes can trigger it again.
        if(loadCount == 2){
            val progressBar = getBinding().contentLoadingProgressBar
            progressBar.hideProgressBar()
            loadCount = 0
        }
    }
}
