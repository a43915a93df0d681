/*
 * Search screen: each edit of the query field is sent to a view model, whose results fill three
 * three-column grids for movies, series and sagas. Results arrive as category-coded pairs, and the
 * visibility of the "more" buttons arrives as integer status codes. When loading finishes, the
 * section labels, buttons and an empty-state message with animation are recomputed from the three
 * lists. Clearing the field empties the lists locally without calling the view model. Each "more"
 * button hides the keyboard and navigates to a full list for the current query. onDestroyView
 * drops the binding, so every new view is inflated again and gets the full setup.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.hideKeyboard
import com.drabenor.apps.pelisvideosplus.utilities.showKeyboard
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned
import app.databinding.FragmentSearchContentBinding
import app.ui.adapters.QueryContentAdapter

class SearchContentFragment : Fragment() {
    // Variables
    private var binding: FragmentSearchContentBinding? = null
    private lateinit var adapterMovies: QueryContentAdapter
    private lateinit var adapterSeries: QueryContentAdapter
    private lateinit var adapterSagas: QueryContentAdapter
    /**
     * Holds "none" only until the first text change. After that it holds the typed text, or an
     * empty string once the field is cleared; navigateToList and showNoResults read it.
     */
    private var searchQuery: String = "none"
    /**
     * The reference is replaced by the list each result carries. clearLists empties whichever list
     * objects are held at that moment.
     */
    private var movies: MutableList<Any> = mutableListOf()
    private var sagas: MutableList<Any> = mutableListOf()
    private var series: MutableList<Any> = mutableListOf()
    /**
     * True only between a fresh inflate and the next onViewCreated, which resets it.
     */
    private var isFirstView: Boolean = false
        
    // Constants
    companion object {
        private const val SPAN_COUNT = 3
    }

    // ======================== CREATION METHODS ========================
    private val isTablet by lazy {
        resources.getBoolean(R.bool.is_tablet)
    }

    /**
     * Evaluated on every access, but ViewModelProvider with the same owner returns the same view
     * model instance each time.
     */
    private val viewModel: SearchRecommendationsViewModel
        get() = ViewModelProvider(this).get(SearchRecommendationsViewModel::class.java)

    // ======================== LIFECYCLE METHODS ========================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Because onDestroyView sets binding to null, this branch runs for every new view, not
        // only the first one.
        if (binding == null) {
            binding = FragmentSearchContentBinding.inflate(inflater, container, false)
            isFirstView = true
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // The animation is cancelled while the binding is still reachable, since it cannot be
        // reached after the next line.
        binding!!.animationView.cancelAnimation()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        // isAnimating goes through !!, so this needs a live binding.
        if (!binding?.animationView?.isAnimating!!)
        {
            binding?.animationView?.resumeAnimation()
        }
        super.onResume()
    }

    override fun onPause() {
        if (binding?.animationView?.isAnimating!!)
        {
            binding?.animationView?.pauseAnimation()
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Grids, adapters, focus and the keyboard are set up only on a freshly inflated view. The
        // text watcher and observers below are attached on every call.
        if(isFirstView) {
            isFirstView = false
            setupRecyclerView()
            setupLists()
            binding!!.inputQuery.requestFocus()
            showKeyboard(requireActivity(), binding!!.inputQuery)
        }
        // Configurar páginas a mostrar, escuchar los textos que ingresa el usuario
        // Además decirle al ViewModel que me mande las coincidencias
        setupListeners()
        // ViewModel Observe
        observeViewModel()
    }

    // ======================== VIEW METHODS ========================
    private fun setupRecyclerView() {
        if(isTablet)
        {
        }
        binding!!.rvMovies.setHasFixedSize(true)
        binding!!.rvSagas.setHasFixedSize(true)
        binding!!.rvSeries.setHasFixedSize(true)
        // SPAN_COUNT gives three columns, so 7 results take 3 rows, with a single item in the last
        // row.
        binding!!.rvMovies.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding!!.rvSagas.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding!!.rvSeries.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
    }

    private fun setupLists() {
        // New adapters start with no items. Results reach them only through handleResult.
        adapterMovies = QueryContentAdapter()
        adapterSagas = QueryContentAdapter()
        adapterSeries = QueryContentAdapter()
        binding!!.rvMovies.adapter = adapterMovies
        binding!!.rvSagas.adapter = adapterSagas
        binding!!.rvSeries.adapter = adapterSeries
    }

    private fun setupListeners() {
        // Escuchar cambios
        binding!!.inputQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Este método suele utilizarse para registrar cambios antes de que ocurran.
            }

            // Fires on every edit, so typing "abc" issues searches for "a", "ab" and "abc" in
            // turn.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Aquí se detectan cambios en el texto
                if (s.toString().isNotEmpty()) { // Si el searchView tenia algo
                    searchQuery = s.toString()
                    viewModel.search(searchQuery)
                } else {   // Si el searchView No tenía nada
                    // The view model is not told about the empty field. The local lists are
                    // emptied, and the no-results state is applied straight away.
                    searchQuery = ""
                    clearLists()
                    updateSectionVisibility()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Este método se llama después de que se haya realizado un cambio en el texto.
            }
        })

        binding!!.btnMoreMovies.setOnClickListener { v -> onMoviesClick(v) }
        binding!!.btnMoreSeries.setOnClickListener { v -> onSeriesClick(v) }
        binding!!.btnMoreSagas.setOnClickListener { v -> onSagasClick(v) }
    }

    private fun navigateToList(view: View, resId: Int) {
        val context = view.context
        hideKeyboard(context, binding!!.inputQuery)
        // Only the query varies between the three targets; showTitle is always true and category
        // is always empty.
        val namedArgs = hashMapOf<String, Any>(
            "query" to searchQuery,
            "showTitle" to true,
            "category" to ""
        )
        val directions = Navigation.findNavController(view)
        directions.navigate(resId, Bundle().apply {
            // Each entry is put with the Bundle method for its type. Values of any other type are
            // skipped, but this map holds only Strings and a Boolean.
            namedArgs.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Boolean -> putBoolean(key, value)
                }
            }
        })
    }

    private fun onMoviesClick(view: View) {
        navigateToList(view, R.id.action_searchContentFragment_to_allMoviesFragment)
    }
    private fun onSeriesClick(view: View) {
        navigateToList(view, R.id.action_searchContentFragment_to_allSeriesFragment)
    }
    private fun onSagasClick(view: View) {
        navigateToList(view, R.id.action_searchContentFragment_to_allSagasFragment)
    }

    private fun clearLists() {
        // The lists are cleared in place, so anything else holding these same list objects sees
        // them empty too.
        series.clear()
        sagas.clear()
        movies.clear()
    }

    // ======================== VIEWMODEL METHODS ========================
    private fun observeViewModel() {
        viewModel.results.observe(viewLifecycleOwner)
        {
            handleResult(it)
        }
        viewModel.loading.observe(viewLifecycleOwner)
        {
            handleLoading(it)
        }
        viewModel.status.observe(viewLifecycleOwner)
        {
            handleVisibilityEvent(it)
        }
    }

    // The first value tells the category: 20 movies, 21 series, 22 sagas
    private fun handleResult(result: Pair<Int, Any>) {
        // Codes other than 20, 21 and 22 change nothing. Each result replaces its category's list
        // rather than adding to it.
        when (result.first) {
            20 -> {
                movies = result.second as MutableList<Any>
                adapterMovies.setItems(movies)
            }
            21 -> {
                series = result.second as MutableList<Any>
                adapterSeries.setItems(series)
            }
            22 -> {
                sagas = result.second as MutableList<Any>
                adapterSagas.setItems(sagas)
            }
        }
    }

    private fun handleLoading(isLoading: Boolean) {
        // Sections are recomputed only when loading ends, from the lists as they stand at that
        // moment.
        if (!isLoading)
            updateSectionVisibility()
    }

    // 23-25 show and 26-28 hide the "more" buttons of movies, series and sagas
    private fun handleVisibilityEvent(status: Int?) {
        // A null or unknown status changes nothing. A button shown here is hidden again by
        // updateSectionVisibility if its list is empty when loading ends.
        when (status) {
            23 -> binding!!.btnMoreMovies.setVisibility(View.VISIBLE)
            24 -> binding!!.btnMoreSeries.setVisibility(View.VISIBLE)
            25 -> binding!!.btnMoreSagas.setVisibility(View.VISIBLE)
            26 -> binding!!.btnMoreMovies.setVisibility(View.GONE)
            27 -> binding!!.btnMoreSeries.setVisibility(View.GONE)
            28 -> binding!!.btnMoreSagas.setVisibility(View.GONE)
        }
    }

    private fun showNoResults() {
        // Notificar cambios a los adaptadores
        binding!!.rvMovies.adapter?.notifyDataSetChanged()
        binding!!.rvSeries.adapter?.notifyDataSetChanged()
        binding!!.rvSagas.adapter?.notifyDataSetChanged()
        // Pantalla animación vacio
        binding!!.tvEmpty.setVisibility(View.VISIBLE)
        // An empty query gets the generic message. Otherwise the query is formatted into the
        // string and passed through toSpanned.
        val noResults = if (searchQuery.isNotEmpty()) {
            val text = requireActivity().getString(R.string.no_se_encontr_la_pelicula_o_serie_s, searchQuery)
            text.toSpanned()
        } else {
            requireActivity().getString(R.string.no_hay_resultados)
        }
        binding!!.tvEmpty.text = noResults
        binding!!.animationView.setVisibility(View.VISIBLE)
        // Resumes only when the animation is stopped, so an animation already running is left
        // alone.
        if (!binding!!.animationView.isAnimating)
            binding!!.animationView.resumeAnimation()
    }

    private fun updateSectionVisibility() {
        // The message appears only when all three lists are empty. For example, 0 movies, 2 series
        // and 0 sagas hides the message, keeps the series label, and hides the movie and saga
        // labels and buttons.
        if (movies.isEmpty() &&
            sagas.isEmpty() &&
            series.isEmpty()
        ) {
            showNoResults()
        } else {
            hideResults()
        }
        // Actualizar visibilidad para que no muestre basura de otros resultados de búsqueda
        // Si la lista esta vacía entonces no se muestra el nombre de la categoría
        if (movies.isEmpty()) {
            binding!!.lbMovies.setVisibility(View.GONE)
            binding!!.btnMoreMovies.setVisibility(View.GONE)
        } else
            binding!!.lbMovies.setVisibility(View.VISIBLE)

        if (sagas.isEmpty()) {
            binding!!.lbSagas.setVisibility(View.GONE)
            binding!!.btnMoreSagas.setVisibility(View.GONE)
        } else
            binding!!.lbSagas.setVisibility(View.VISIBLE)

        if (series.isEmpty()) {
            binding!!.lbSeries.setVisibility(View.GONE)
            binding!!.btnMoreSeries.setVisibility(View.GONE)
        } else
            binding!!.lbSeries.setVisibility(View.VISIBLE)
    }

    private fun hideResults()
    {
        binding!!.tvEmpty.setVisibility(View.GONE)
        binding!!.animationView.setVisibility(View.GONE)
        // The text is cleared so an old "no results" message does not remain behind the results.
        binding!!.tvEmpty.text = ""
        if (!binding!!.animationView.isAnimating)
            binding!!.animationView.pauseAnimation()
    }
}
