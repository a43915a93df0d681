/*
 * Builds the anime home screen from several RecyclerView sections, each filled by its own LiveData
 * stream from a fragment-scoped AnimesViewModel. The binding outlives view recreation, so adapters
 * and layout managers are attached only once, while observers are registered again on each
 * onViewCreated against the new viewLifecycleOwner. The banner and movie rows are observed only
 * for premium users. An activity-scoped PlaybackStateViewModel carries the selection both ways:
 * the movie row writes to selectionState, and selection values are passed to observeSources.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AnimesBinding
import app.model.Content
import app.model.SerieUtility
import app.model.UserPreferences
import app.model2.MoviePresentation
import app.model2.SeriePresentation
import app.ui.adapters.HighBannerAdapter
import app.ui.adapters.MovieAdapter2
import app.ui.adapters.SerieAdapter2
import app.ui.adapters.WatchingSerieAdapter as WatchingAdapter2
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.RemoveContentDialog
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.AnimesViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.getObject

class AnimesFragment : Fragment() {

    /**
     * Kept across onDestroyView, so the same views are reused when the fragment returns from the
     * back stack.
     */
    private var binding: AnimesBinding? = null
    /**
     * Set only when a new binding is inflated, so the one-time setup in onViewCreated runs once
     * per binding and not on every view recreation.
     */
    private var bindingPending: Boolean = false

    private val tabletFlag by lazy { resources.getBoolean(R.bool.is_tablet) }

    /**
     * Each access runs ViewModelProvider again, but the store owned by this fragment returns the
     * same instance each time.
     */
    private val animesViewModel: AnimesViewModel
        get() = ViewModelProvider(this).get(AnimesViewModel::class.java)

    private val sharedViewModel: PlaybackStateViewModel by activityViewModels()

    companion object {
        const val TAG = "AnimesFragment"
    }

    override fun onCreateView(
        inflaterObj: LayoutInflater,
        containerView: ViewGroup?,
        bundleObj: Bundle?
    ): View {
        // A binding that is already inflated is returned as it is, so its adapters and their
        // contents carry over.
        if (binding == null) {
            binding = AnimesBinding.inflate(inflaterObj, containerView, false)
            bindingPending = true
        }
        return binding!!.root
    }

    override fun onViewCreated(viewObj: View, bundleObj: Bundle?){
        super.onViewCreated(viewObj, bundleObj)
        if (bindingPending) {
            bindingPending = false
            setupAdapters()
            setupLayoutManagers()

        }
        // Observers are added on every call, because the previous viewLifecycleOwner removed its
        // own when the view was destroyed.
        observeViewModel()
        observeSelection()
    }

    private fun observeViewModel() {
        val preferences = requireActivity().getObject(UserPreferences::class.java)

        animesViewModel.animes.observe(viewLifecycleOwner) { series ->
            updateSeriesSection(series)
        }

        animesViewModel.mediaRepository.getRecentlyMoviesByLanguageUtilities("animes").observe(viewLifecycleOwner) { watchingItems ->
            updateWatchingSection(watchingItems)
        }

        // Read once per view creation, so a change in premium status only takes effect the next
        // time the view is created.
        if (preferences.isPremium) {
            animesViewModel.categories.observe(viewLifecycleOwner) { categories ->
                updateBannerSection(categories)
            }
            animesViewModel.movies.observe(viewLifecycleOwner) { movies ->
                updateMoviesSection(movies)
            }
        }

        animesViewModel.doramas.observe(viewLifecycleOwner) { doramas ->
            updateCatalogSection(doramas)
        }
    }

    private fun updateSeriesSection(series: List<SeriePresentation>) {
        // An empty list leaves both the label and the adapter unchanged, so a label shown earlier
        // stays visible.
        if (series.isNotEmpty()) {
            binding!!.newChaptersLabel.visibility = View.VISIBLE
            (binding!!.newChaptersList.adapter as SerieAdapter2).submitSeries(series)
        }
    }

    private fun updateWatchingSection(watchingItems: List<SerieUtility>) {
        // Unlike the other sections, the label is hidden again when the list empties, and the
        // adapter always receives the list.
        binding!!.continueWatchingLabel.visibility = if (watchingItems.isNotEmpty()) View.VISIBLE else View.GONE
        (binding!!.continueList.adapter as WatchingAdapter2).setItems(watchingItems)
    }

    private fun updateBannerSection(categories: List<Content>) {
        if (categories.isNotEmpty()) {
            binding!!.newReleasesLabel.visibility = View.VISIBLE
        }
        (binding!!.newReleasesList.adapter as HighBannerAdapter).setItems(categories)
    }

    private fun updateMoviesSection(movies: List<MoviePresentation>) {
        if (movies.isNotEmpty()) {
            // Copied so the extra entry never alters the list held by the LiveData. For example, 5
            // movies produce 6 adapter items, the last one carrying only the genre "Anime".
            val items = movies.toMutableList()
            items.add(MoviePresentation(
                genres = "Anime"
            ))
            (binding!!.animeList.adapter as MovieAdapter2).setMovies(items)
        }
    }

    private fun updateCatalogSection(doramas: List<SeriePresentation>) {
        (binding!!.seriesList.adapter as SerieAdapter2).submitSeries(doramas)
    }

    private fun setupAdapters() {
        binding!!.continueList.adapter = WatchingAdapter2 { action, model ->
            if (action == 2) {
                val removeContentFragment = RemoveContentDialog.newInstance(
                    model.title,
                    model.cover
                )
                removeContentFragment.onRemoveConfirmed = {
                    animesViewModel.saveSerie(model)
                    Toast.makeText(removeContentFragment.requireContext(), "Contenido removido de la lista", Toast.LENGTH_LONG).show()
                }
                removeContentFragment.show(parentFragmentManager, "RemoveContentFragment")
            } else {
                binding!!.root.context.startActivity(
                    Intent(binding!!.root.context, SerieDetailActivity::class.java).apply {
                        putExtra("contentId", model.serieId)
                    }
                )
            }
        }

        binding!!.newReleasesList.adapter = HighBannerAdapter { content ->
            binding!!.root.context.startActivity(
                Intent(binding!!.root.context, SerieDetailActivity::class.java).apply {
                    putExtra("contentId", content.id)
                }
            )
        }

        binding!!.animeList.adapter = MovieAdapter2(
            showMoreButton = true,
            listener = {
                sharedViewModel.selectionState.value = "Anime"
            }
        )
        binding!!.newChaptersList.adapter = SerieAdapter2()
        binding!!.seriesList.adapter = SerieAdapter2()
    }

    private fun observeSelection() {
        sharedViewModel.selection.observe(viewLifecycleOwner) { selected ->
            applySelection(selected)
        }
    }


    private fun applySelection(selected: Int) {
        // Each new selection value is forwarded, and the ViewModel uses it to choose its data
        // sources.
        animesViewModel.observeSources(selected)

    }

    private fun setupLayoutManagers() {
        // Only the catalog grid adapts to the device: 4 columns on tablets, 2 on phones. The other
        // rows scroll horizontally in one line.
        val catalogSpanCount = if (tabletFlag) 4 else 2

        binding!!.continueList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.newReleasesList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.newChaptersList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.animeList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.seriesList.layoutManager = GridLayoutManager(context, catalogSpanCount)
    }
}
