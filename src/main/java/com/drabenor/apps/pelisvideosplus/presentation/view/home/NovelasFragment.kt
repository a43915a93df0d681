/*
 * Shows the novelas home tab as a continue-watching row, a premium-only row and a paged grid. It
 * keeps its binding when the view is recreated, so adapters and layout managers are created only
 * after a fresh inflate, while observers are added again on each onViewCreated. Page changes from
 * the activity-scoped PlaybackStateViewModel are forwarded to HomeViewModel.observeNovelas. The
 * stored user preferences decide whether the premium row is observed at all.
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
import app.ui.adapters.SerieAdapter as NovelasAdapter
import app.ui.adapters.WatchingSerieAdapter as WatchingSeriesAdapter
import app.databinding.FragmentNovelasBinding
import app.model.UserPreferences
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.RemoveContentDialog
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.HomeViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.getObject

class NovelasFragment : Fragment() {

    private var _b: FragmentNovelasBinding? = null
    /**
     * Throws if it is used before onCreateView has inflated the binding.
     */
    private val b get() = _b!!

    /**
     * Resolved through ViewModelProvider on every read, and the provider returns the same
     * fragment-scoped HomeViewModel each time.
     */
    private val vm: HomeViewModel
        get() = ViewModelProvider(this).get(HomeViewModel::class.java)

    private val sharedViewModel: PlaybackStateViewModel by activityViewModels()
    /**
     * Read from the activity once per fragment instance. With no activity attached it falls back
     * to a default UserPreferences, and later changes to the preferences are not seen.
     */
    private val user by lazy { activity?.getObject(UserPreferences::class.java) ?: UserPreferences() }

    /**
     * True only between a fresh inflate and the next onViewCreated.
     */
    private var needsSetup = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (_b == null) {
            _b = FragmentNovelasBinding.inflate(inflater, container, false)
            needsSetup = true
        }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (needsSetup) {
            needsSetup = false
            setupAdapters()
            setupLayoutManagers()
        }

        // Observers are added on each view creation, since those bound to the old
        // viewLifecycleOwner were removed with it.
        observeData()
        observePageChanges()
    }

    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    private fun setupAdapters() {
        b.rvSeries.adapter = NovelasAdapter()
        // Action 2 opens the removal dialog, and any other action opens the series detail keyed by
        // serieId.
        b.rvContinua.adapter = WatchingSeriesAdapter { position, serieUtility ->
            // Action 2 asks to remove the series from the watching list
            if (position == 2) {
                val dialog = RemoveContentDialog.newInstance(
                    contentTitle    = serieUtility.title,
                    cover = serieUtility.cover
                )
                // Runs only after the user confirms, and the removal goes through HomeViewModel.
                dialog.onRemoveConfirmed = {
                    vm.removeSerie(serieUtility)
                    Toast.makeText(dialog.requireContext(), "Contenido removido de la lista", Toast.LENGTH_LONG).show()
                }
                dialog.show(parentFragmentManager, "RemoveContentFragment")
            } else {
                val context = b.root.context
                val intent  = Intent(b.root.context, SerieDetailActivity::class.java)
                intent.putExtra("contentId", serieUtility.serieId)
                context.startActivity(intent)
            }
        }
        // A separate adapter instance of the same type as the grid, so the two lists hold their
        // items independently.
        b.rvPremium.adapter = NovelasAdapter()
    }

    private fun setupLayoutManagers() {
        // The grid has 4 columns on tablets and 2 elsewhere, so 9 novelas take 3 rows on a tablet
        // and 5 on a phone.
        val spanCount = if (isTablet) 4 else 2
        b.rvContinua.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.rvPremium.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        b.rvSeries.layoutManager = GridLayoutManager(context, spanCount)
    }

    private fun observeData() {
        if(user.isPremium) {
            // An empty emission changes nothing here: the label stays as it was and the row keeps
            // its previous items.
            vm.premiumNovelas.observe(viewLifecycleOwner) { items ->
                if (items.isNotEmpty()) {
                    b.lbPremium.visibility = View.VISIBLE
                    val loNuevoAdapter = b.rvPremium.adapter as NovelasAdapter
                    loNuevoAdapter.setItems(items)
                }
            }
        }
        vm.repository.getRecentlyMoviesByLanguageUtilities("novelas").observe(viewLifecycleOwner) { items ->
            b.lbContinuaViendo.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
            val continuaAdapter = b.rvContinua.adapter as WatchingSeriesAdapter
            continuaAdapter.setItems(items)
        }
        vm.novelas.observe(viewLifecycleOwner) { items ->
            val tvShowsAdapter = b.rvSeries.adapter as NovelasAdapter
            tvShowsAdapter.setItems(items)
        }
    }

    private fun observePageChanges() {
        // Each page from the shared view model is handed to observeNovelas, and the vm.novelas
        // observer above fills the grid.
        sharedViewModel.currentPage.observe(viewLifecycleOwner) { page ->
            vm.observeNovelas(page)
        }
    }

    companion object {
        const val TAG = "NovelasFragment"
    }
}
