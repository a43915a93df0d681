/*
 * Shows a grid of series in one of two modes, picked by the query argument that newInstance stores
 * and the lazy fields read back. With no query, a paged flow from the view model feeds a paging
 * adapter with a loader footer. With a query, a LiveData list from the repository feeds a plain
 * adapter under an optional title. In both modes the progress bar is hidden once data arrives. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.AllSeriesBinding
import app.ui.adapters.LoaderAdapter
import app.ui.adapters.SerieAdapter2
import app.ui.adapters.SeriePagingAdapter
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.AllSeriesFragmentViewModel
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AllSeriesFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view; requireBinding
     * then throws if touched outside that span.
     */
    private var binding: AllSeriesBinding? = null

    /**
     * The owner is this fragment, so the view model lives and dies with it rather than with the
     * activity.
     */
    private val viewModel: AllSeriesFragmentViewModel by viewModels(ownerProducer = { this })

    private val requireBinding get() = binding!!

    /**
     * An empty query, the default, selects the paged mode in onViewCreated.
     */
    private val query by lazy { arguments?.getString("query", "") ?: "" }
    private val typeContent by lazy { arguments?.getString("typeContent", "series") ?: "series" }
    private val showTitle by lazy { arguments?.getBoolean("showTitle", false) ?: false }

    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    companion object {
        const val TAG = "AllSeriesFragment"

        /**
         * The bundle keys must match those read by the lazy fields, or the defaults apply.
         */
        fun newInstance(
            query: String = "",
            typeContent: String = "series",
            showTitle: Boolean = false,
        ): AllSeriesFragment {
            val fragment = AllSeriesFragment()
            val args = Bundle()
            args.putString("query", query)
            args.putString("typeContent", typeContent)
            args.putBoolean("showTitle", showTitle)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AllSeriesBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, a tablet gets four columns and a phone two.
        val spanCount = if (isTablet) 4 else 2

        requireBinding.seriesList.layoutManager = GridLayoutManager(context, spanCount)

        if (query.isEmpty()) {
            val seriesAdapter = SeriePagingAdapter()
            requireBinding.seriesList.adapter =
                seriesAdapter.withLoadStateFooter(LoaderAdapter { })

            // Collection is tied to the view lifecycle, so it stops before binding is cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.getPagedSeries(typeContent).collectLatest { seriesAdapter.submitData(it) }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                seriesAdapter.loadStateFlow.collectLatest { loadState ->
                    if (loadState.refresh is LoadState.NotLoading)
                        // Only a refresh that is not loading hides the bar, so a refresh error
                        // leaves it showing.
                        requireBinding.contentLoadingProgressBar.hideProgressBar()
                }
            }
        } else {
            // The title is only ever shown in query mode.
            requireBinding.title.visibility = if (showTitle) View.VISIBLE else View.GONE
            requireBinding.title.text = requireActivity().getString(
                R.string.s_en_s,
                query,
                getString(R.string.series).lowercase()
            )

            val seriesAdapter = SerieAdapter2()
            requireBinding.seriesList.adapter = seriesAdapter

            RepositoryProvider.subscriptionRepository.getSeriePresentationByQuery(query)
                .observe(viewLifecycleOwner) { series ->
                    if (series.isNotEmpty())
                        // An empty result leaves the adapter unchanged, but the bar is still
                        // hidden below.
                        seriesAdapter.submitSeries(series)

                    requireBinding.contentLoadingProgressBar.hideProgressBar()
                }
        }
    }

}
