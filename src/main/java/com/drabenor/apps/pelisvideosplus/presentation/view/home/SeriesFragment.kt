/*
 * Shows a series home screen made of four lists: continue watching, a new-content banner shown
 * only to premium users, new chapters, and a grid of series. The view binding is kept across view
 * recreations, and adapters and layout managers are set up only when a fresh binding is inflated.
 * Observers are registered again on every onViewCreated, bound to the view lifecycle. A series id
 * from the activity-scoped PlaybackStateViewModel is passed to the fragment's own
 * SeriesFragmentViewModel, whose LiveData fill the lists.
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
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabenor.apps.pelisvideosplus.R
import app.ui.adapters.HighBannerAdapter as NewContentHighBannerAdapter
import app.ui.adapters.SerieAdapter2 as SeriesAdapter
import app.ui.adapters.WatchingSerieAdapter as WatchingSeriesAdapter
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.RemoveContentDialog
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.SeriesFragmentViewModel
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import app.databinding.SeriesFragmentBinding
import app.model.UserPreferences

class SeriesFragment : Fragment() {

    /**
     * Set true only when a new binding is inflated, so onViewCreated configures adapters and
     * layout managers once per binding, not each time the existing view is shown again.
     */
    private var needsSetup = false

    companion object {
        const val TAG = "SeriesFragment"
    }

    /**
     * Created only while null and never reset in this class, so a recreated view reuses the same
     * view tree and its adapters.
     */
    private var _binding: SeriesFragmentBinding? = null

    /**
     * Activity-scoped, so it is shared with other fragments of the host activity; only its
     * seriesId is read here.
     */
    private val seriesViewModel: PlaybackStateViewModel by activityViewModels()
    private val mainViewModel: SeriesFragmentViewModel by viewModels()

    private val isTabletLazy: Boolean by lazy {
        resources.getBoolean(R.bool.is_tablet)
    }

    private fun observeViewModels() {

        // isPremium is read each time observers are registered and decides whether the new-content
        // observer is added at all.
        val userPreferences = requireActivity().getObject(UserPreferences::class.java)

        // An empty list neither hides the label nor clears the adapter, so a previously shown list
        // stays visible.
        mainViewModel.newChapters.observe(viewLifecycleOwner) { series ->
            if (series.isNotEmpty()) {
                binding.newChaptersLabel.visibility = View.VISIBLE
                val adapter = binding.newChaptersList.adapter as SeriesAdapter
                adapter.submitSeries(series)
            }
        }

        // Unlike new chapters, the label is hidden again when the list becomes empty.
        mainViewModel.watchingSeries.observe(viewLifecycleOwner) { series ->
            binding.continueWatchingLabel.visibility = if (series.isNotEmpty()) View.VISIBLE else View.GONE
            val adapter = binding.continueWatchingList.adapter as WatchingSeriesAdapter
            adapter.setItems(series)
        }

        // Observar contenidos premium
        if (userPreferences.isPremium) {
            mainViewModel.newContent.observe(viewLifecycleOwner) { series ->
                if (series.isNotEmpty())
                    // Only the label change depends on the check; the adapter receives the list
                    // even when it is empty, and the label is never hidden.
                    binding.newLabel.visibility = View.VISIBLE
                val adapter = binding.newList.adapter as NewContentHighBannerAdapter
                adapter.setItems(series)
            }
        }

        // Observar y actualizar contenido
        mainViewModel.series.observe(viewLifecycleOwner) { series ->
            val adapter = binding.seriesList.adapter as SeriesAdapter
            adapter.submitSeries(series)
        }
    }

    /**
     * Throws if used before onCreateView has created the binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        if (_binding == null) {
            _binding = SeriesFragmentBinding.inflate(inflater, container, false)
            needsSetup = true
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Setup is gated, but the observers below are always registered, because
        // viewLifecycleOwner is different for each view.
        if (needsSetup) {
            needsSetup = false
            setupAdapters()
            setupLayoutManagers()
        }
        observeViewModels()
        observeSeriesId()
    }

    private fun setupAdapters() {
        // The callback's first argument selects the action: 2 opens a removal confirmation dialog,
        // and any other value opens SerieDetailActivity with the series id under the "contentId"
        // key.
        binding.continueWatchingList.adapter = WatchingSeriesAdapter {position, serieUtility ->
            if (position == 2) {
                var dialog: RemoveContentDialog = RemoveContentDialog.newInstance(serieUtility.title, serieUtility.cover)
                // Runs only after the user confirms; the toast uses the dialog's context.
                dialog.onRemoveConfirmed = {
                    mainViewModel.removeWatching(serieUtility)
                    Toast.makeText(
                        dialog.requireContext(),
                        "Contenido removido de la lista",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

                dialog.show(childFragmentManager, "RemoveContentFragment")
            } else {
                val intent: Intent =
                    Intent(binding.root.context, SerieDetailActivity::class.java)

                intent.putExtra("contentId", serieUtility.serieId)

                binding.root.context.startActivity(intent)
            }
        }
        // A banner tap opens the same detail activity, passing the item's id as "contentId".
        binding.newList.adapter = NewContentHighBannerAdapter {
            val intent: Intent =
                Intent(binding.root.context, SerieDetailActivity::class.java)

            intent.putExtra("contentId", it.id)

            binding.root.context.startActivity(intent)
        }
        binding.newChaptersList.adapter = SeriesAdapter()
        binding.seriesList.adapter = SeriesAdapter()
    }

    private fun setupLayoutManagers() {

        // Only the series grid uses this, with 4 columns on tablets and 2 otherwise.
        val columnCount = if (isTablet()) 4 else 2

        binding.continueWatchingList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.newList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.newChaptersList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.seriesList.layoutManager =
            GridLayoutManager(requireContext(), columnCount)
    }

    private fun isTablet(): Boolean = isTabletLazy

    private fun observeSeriesId() {

        // Each new id is passed to the fragment-scoped view model while the view is alive.
        seriesViewModel.seriesId.observe(viewLifecycleOwner) { seriesId ->
            mainViewModel.updateSeriesId(seriesId)
        }
    }
}
