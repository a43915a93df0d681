/*
 * Shows sagas in a grid in one of two modes, chosen by the "query" argument. With an empty query
 * it streams paged sagas from the settings repository into a paging adapter and hides the progress
 * bar once the refresh load settles. With a query it observes a search result, maps it and gives
 * the list to a second adapter. The binding exists only between onCreateView and onDestroyView,
 * and every observer is tied to the view lifecycle.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import app.ui.adapters.SagaAdapter2
import app.ui.adapters.SagaAdapter3
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import com.drabenor.apps.pelisvideosplus.utilities.setRecyclerPadding
import app.databinding.AllSagasBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mapper.SagaMapper

class AllSagasFragment : Fragment() {
    private var _binding: AllSagasBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * A missing argument or a null value gives an empty string, which selects the paged mode.
     */
    private val query by lazy { arguments?.getString("query", "") ?: "" }
    private val showTitle by lazy { arguments?.getBoolean("showTitle", false) ?: false }
    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }


    companion object {

        const val TAG = "AllSagasFragment"

        /**
         * These keys must match the ones the lazy properties read.
         */
        fun newInstance(query: String = "", showTitle: Boolean = false) =
            AllSagasFragment().apply {
                arguments = Bundle().apply {
                    putString("query", query)
                    putBoolean("showTitle", showTitle)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AllSagasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy while the fragment instance may live
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tablets get 4 columns and other devices get 2.
        val spanCount = when (isTablet) {
            true -> 4
            else -> 2
        }

        binding.rvDatas.layoutManager = GridLayoutManager(context, spanCount)

        if (query.isEmpty()) {
            val adapter = SagaAdapter3()
            binding.rvDatas.adapter = adapter
            binding.rvDatas.setRecyclerPadding(top = 80)
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels a pending submit when newer PagingData arrives.
                RepositoryProvider.getSettingsRepository().pagedSagas().collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Only NotLoading hides the spinner, so it stays visible while a refresh is
                // Loading or in Error.
                adapter.loadStateFlow.collectLatest { loadStates ->
                    val hideLoading = loadStates.refresh is LoadState.NotLoading
                    if (hideLoading) binding.contentLoadingProgressBar.hideProgressBar()
                }
            }
        } else {
            binding.titleLabel.visibility = if (showTitle) View.VISIBLE else View.GONE
            // Formats the query with the lowercased "sagas" string through the s_en_s resource.
            binding.titleLabel.text = requireActivity().getString(R.string.s_en_s, query, getString(R.string.sagas).lowercase())
            val adapter = SagaAdapter2(listener = null)
            binding.rvDatas.adapter = adapter
            val repo = RepositoryProvider.getSettingsRepository()
            val searchResult = repo.searchSagas(query)
            searchResult.observe(viewLifecycleOwner) {
                // An empty result leaves the adapter's list as it is but still hides the progress
                // bar.
                if (it.isNotEmpty()){
                    adapter.setSagas(SagaMapper.map(it))
                }
                binding.contentLoadingProgressBar.hideProgressBar()
            }
        }
    }
}
