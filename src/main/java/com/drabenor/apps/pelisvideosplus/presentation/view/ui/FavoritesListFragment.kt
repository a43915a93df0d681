/*
 * Shows the user's favorites in a grid, fills it from a view model state, and opens a detail
 * screen for a tapped favorite. onViewCreated installs the grid layout and the adapter before it
 * starts observing, because onStateChanged later casts that same adapter back. A success state
 * hides the empty container and loads the list, while an idle state shows the empty container with
 * its animation. The binding exists only between onCreateView and onDestroyView. onPause and
 * onResume pause and resume the animation.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentFavoritesListBinding
import app.model.Favorite
import app.ui.adapters.FavoriteAdapter as FavoritesAdapter
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.ProducerListViewModel
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar

class FavoritesListFragment : Fragment() {

    private var _binding: FragmentFavoritesListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Each read goes through ViewModelProvider scoped to this fragment, so every access returns
     * the same stored instance.
     */
    private val viewModel get() = ViewModelProvider(this).get(ProducerListViewModel::class.java)
    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentFavoritesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops the animation while the view still exists, before the binding is dropped.
        if (binding.animationView.isAnimating) binding.animationView.cancelAnimation()
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        if (!binding.animationView.isAnimating) binding.animationView.resumeAnimation()
        super.onResume()
    }

    override fun onPause() {
        if (binding.animationView.isAnimating) binding.animationView.pauseAnimation()
        super.onPause()
    }

    private fun resetLoadingState() {
        binding.animationView.pauseAnimation()
        binding.emptyContainer.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A tablet gets 6 columns and a phone gets 3, so 12 favorites fill 2 rows on a tablet and
        // 4 rows on a phone.
        val spanCount = if (isTablet) 6 else 3
        binding.favoritesList.layoutManager = GridLayoutManager(requireContext(), spanCount)
        // The favorite's typeContent picks the screen: "Saga", "peliculas" and "novelas" have
        // their own activities, and any other value opens the series screen.
        binding.favoritesList.adapter = FavoritesAdapter { favorite ->
            binding.root.context.startActivity(Intent(binding.root.context, when (favorite.typeContent) {
                "Saga" -> SagaDetailActivity::class.java
                "peliculas" -> MovieDetailActivity::class.java
                "novelas" -> NovelaDetailActivity::class.java
                else -> SerieDetailActivity::class.java
            }).apply {
                putExtra("contentId", favorite.contentId)
            })
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner, Observer(::onStateChanged))
    }

    private fun onStateChanged(result: Result) {
        when (result) {
            is Result.Success -> {
                resetLoadingState()
                // This cast holds because onViewCreated set a FavoritesAdapter before observing
                // started.
                val favoriteAdapter: FavoritesAdapter = binding.favoritesList.adapter as FavoritesAdapter
                favoriteAdapter.setItems((result.data as List<Favorite>))
            }
            is Result.Idle -> {
                // An idle result is shown as the empty state, not as a list.
                showError()
            }
            else -> {}
        }
        // Runs for every result, including those the else branch ignores.
        binding.contentLoadingProgressBar.hideProgressBar()
    }

    private fun showError() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.animationView.playAnimation()
    }

    companion object {
        internal const val TAG: String = "FavoritesListFragment"
    }
}
