/*
 * Shows the doramas home tab as four lists: a continue-watching row, a premium-only banner row, a
 * new-chapters row and a paged grid. The view binding is kept when the view is recreated. Adapters
 * and layout managers are therefore built only after a fresh inflate, while LiveData observers are
 * registered again on every onViewCreated against the view lifecycle. Page numbers come from an
 * activity-scoped PlaybackStateViewModel and are passed to the fragment's own DoramasViewModel,
 * whose LiveData fill the lists.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.HighBannerAdapter as NewContentHighBannerAdapter
import app.ui.adapters.SerieAdapter2 as SeriesAdapter
import app.ui.adapters.WatchingSerieAdapter as WatchingSeriesAdapter
import app.databinding.FragmentDoramasBinding
import app.model.UserPreferences
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.RemoveContentDialog
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.DoramasViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.getObject

class DoramasFragment : Fragment() {

    /**
     * Kept after the view is destroyed, so onCreateView reuses it and the same views and adapters
     * come back when the fragment returns.
     */
    private var _b: FragmentDoramasBinding? = null
    /**
     * Throws if it is read before onCreateView has set the binding.
     */
    private val b get() = _b!!

    /**
     * Each read goes through ViewModelProvider, which returns the one instance stored for this
     * fragment, so every lambda below talks to the same view model.
     */
    private val vm: DoramasViewModel
        get() = ViewModelProvider(this).get(DoramasViewModel::class.java)

    /**
     * Scoped to the activity, so the page it exposes is shared with the other fragments of that
     * activity.
     */
    private val sharedViewModel: PlaybackStateViewModel by activityViewModels()

    /**
     * Set only when a new binding is inflated, so onViewCreated knows the adapters still need
     * creating.
     */
    private var needsSetup = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (_b == null) {
            _b = FragmentDoramasBinding.inflate(inflater, container, false)
            needsSetup = true
        }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup has to run before observeData, because its observers cast the adapters created
        // here.
        if (needsSetup) {
            needsSetup = false
            setupAdapters()
            setupLayoutManagers()
        }

        // Runs on every view creation because the observers bound to the previous
        // viewLifecycleOwner were removed along with that view.
        observeData()
        observePageChanges()
    }

    /**
     * Lazy because resources need an attached context, and it is read once per fragment instance.
     */
    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    private fun setupAdapters() {
        // The adapter callback passes an action code and the item, and any code other than 2 opens
        // the detail screen.
        b.rvContinua.adapter = WatchingSeriesAdapter { position, serieUtility ->
            // Action 2 asks to remove the series from the watching list
            if (position == 2) {
                val dialog = RemoveContentDialog.newInstance(
                    contentTitle    = serieUtility.title,
                    cover = serieUtility.cover
                )
                // Runs only when the user confirms in the dialog, and the toast uses the dialog's
                // context.
                dialog.onRemoveConfirmed = {
                    vm.saveSerie(serieUtility)
                    Toast.makeText(dialog.requireContext(), "Contenido removido de la lista", Toast.LENGTH_LONG).show()
                }
                dialog.show(parentFragmentManager, "RemoveContentFragment")
            } else {
                val context = b.root.context
                val intent  = Intent(b.root.context, SerieDetailActivity::class.java)
                // SerieDetailActivity receives the series through the contentId extra. The
                // continue-watching item supplies serieId, while the banner below supplies id.
                intent.putExtra("contentId", serieUtility.serieId)
                context.startActivity(intent)
            }
        }
        b.rvLoNuevo.adapter = NewContentHighBannerAdapter { series ->
            val context = b.root.context
            val intent  = Intent(b.root.context, SerieDetailActivity::class.java)
            intent.putExtra("contentId", series.id)
            context.startActivity(intent)
        }
        b.rvNewchapters.adapter = SeriesAdapter()
        b.rvSeries.adapter = SeriesAdapter()
    }

    private fun setupLayoutManagers() {
        // Grid columns are 4 on tablets and 2 otherwise, so 10 items fill 3 rows on a tablet and 5
        // on a phone.
        val spanCount = if (isTablet) 4 else 2
        b.rvContinua.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.rvLoNuevo.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.rvNewchapters.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.rvSeries.layoutManager = GridLayoutManager(context, spanCount)
    }

    private fun observeData() {
        // Read each time the observers are registered, so a change in premium status takes effect
        // on the next view creation.
        val userPreference = requireActivity().getObject(UserPreferences::class.java)

        vm.doramas.observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) {
                b.lbNewChapters.visibility = View.VISIBLE
                val loNuevoAdapter = b.rvNewchapters.adapter as SeriesAdapter
                loNuevoAdapter.submitSeries(items)
            }
        }
        vm.repository.getRecentlyMoviesByLanguageUtilities("doramas").observe(viewLifecycleOwner) { items ->
            b.lbContinuaViendo.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
            val continuaAdapter = b.rvContinua.adapter as WatchingSeriesAdapter
            continuaAdapter.setItems(items)
        }
        // Non-premium users never get an observer for the banner row, so its label and adapter
        // stay as inflated.
        if (userPreference.isPremium) {
            vm.series.observe(viewLifecycleOwner) { items ->
                if (items.isNotEmpty()) {
                    b.lbLoNuevo.visibility = View.VISIBLE
                }
                val loNuevoAdapter = b.rvLoNuevo.adapter as NewContentHighBannerAdapter
                loNuevoAdapter.setItems(items)
            }

        }
        // The grid shows the filtered list, while vm.doramas feeds the new-chapters row.
        vm.filteredDoramas.observe(viewLifecycleOwner) { filteredItems ->
            val seriesAdapter = b.rvSeries.adapter as SeriesAdapter
            seriesAdapter.submitSeries(filteredItems)
        }
    }

    private fun observePageChanges() {
        // Each page emitted by the shared view model is handed to DoramasViewModel.observeDoramas,
        // and the LiveData observed above then update the lists.
        sharedViewModel.currentPage.observe(viewLifecycleOwner) { page ->
            vm.observeDoramas(page)
            Log.d("actionObserveDatas", "viewModel.getDoramas($page)")
        }
    }
    companion object {
        const val TAG = "DoramasFragment"
    }
}
