/*
 * Builds a home screen of horizontal movie rows (in-progress titles, banners, sagas and one row
 * per genre), each fed by LiveData from HomeViewModel2 or the favorite repository. The binding is
 * inflated once and kept across view recreations. needsSetup makes sure adapters and layout
 * managers are attached only right after a fresh inflation, while observers are registered again
 * on every onViewCreated against viewLifecycleOwner. Genre adapter callbacks write a category name
 * into the activity-scoped PlaybackStateViewModel. That model's selectedIndex is in turn forwarded
 * to HomeViewModel2.observeCategories. Item taps open MovieDetailActivity or SagaDetailActivity
 * with a "contentId" extra, and premium users get extra banner and special category rows.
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SearchResult
import app.model.UserPreferences
import app.model2.MoviePresentation
import app.model2.SagaPresentation
import app.ui.adapters.HighBannerAdapter
import app.ui.adapters.MovieAdapter2
import app.ui.adapters.MovieAdapter3
import app.ui.adapters.MovieBannerAdapter
import app.ui.adapters.SagaAdapter2
import app.ui.adapters.WatchingAdapter
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.RemoveContentDialog
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SagaDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.HomeViewModel2
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.getObject

class MoviesFragment : Fragment() {
    /**
     * Held across view destruction: onDestroyView does not clear it, so a later onCreateView
     * returns the same inflated hierarchy instead of building a new one.
     */
    private   var _binding: SearchResult? = null
    /**
     * Throws if read before onCreateView has inflated the binding, so every helper below depends
     * on running after inflation.
     */
    private   val binding get() =  _binding!!

    /**
     * Scoped to the hosting activity, so the category names written here and the selectedIndex
     * observed below are shared with anything else using the activity's instance.
     */
    private val homeViewModel : PlaybackStateViewModel by activityViewModels()
    /**
     * ViewModelProvider keyed on this fragment returns the same instance on every call, so the
     * many calls below all read and write one shared HomeViewModel2.
     */
    private fun getMoviesViewModel(): HomeViewModel2 {
        return ViewModelProvider(this).get(HomeViewModel2::class.java)
    }
    private val isTablet : Boolean by lazy {
        resources.getBoolean(R.bool.is_tablet)
    }
    /**
     * Set only when a new binding is inflated and cleared in onViewCreated, so adapter and
     * layout-manager setup happens once per binding.
     */
    private var needsSetup = false
    /**
     * Builds every row adapter once. The click lambdas capture the fragment and resolve the view
     * models and contexts at click time, not at setup.
     */
    private fun setupAdapters() = with(binding) {
        // The first callback argument selects the action: 2 asks for removal confirmation, and any
        // other value opens the movie detail for uiItem.movieId.
        watchingRecycler.adapter = WatchingAdapter { view, uiItem ->
            if (view == 2) {
                // Mostrar fragment de confirmación
                RemoveContentDialog.newInstance(uiItem.title, uiItem.cover).apply {
                    // Removal runs only after the dialog confirms, and the toast uses
                    // requireContext, which needs the fragment to still be attached at that
                    // moment.
                    onRemoveConfirmed = {
                        getMoviesViewModel().removeWatchingMovie(uiItem)
                        Toast.makeText(requireContext(), "Contenido removido de la lista", Toast.LENGTH_LONG)
                            .show()
                    }
                }.show(childFragmentManager, "RemoveContentFragment")

            } else {
                // abrir el detalle de la película
                val buttonText = binding.root.context
                val intento =
                    Intent(this@MoviesFragment.binding.root.context, MovieDetailActivity::class.java)
                // Both detail activities receive the id under the same "contentId" key, so the two
                // branches here and in the banner adapter differ only in the target class.
                intento.putExtra("contentId", uiItem.movieId)
                buttonText.startActivity(intento)
            }
        }

        // Routing depends on an exact match: typeContent equal to "Saga" opens the saga detail,
        // and any other value opens the movie detail.
        newHighBannerRecycler.adapter = HighBannerAdapter { content->
            if(content.typeContent == "Saga"){
                val context = binding.root.context
                val intento = Intent(this@MoviesFragment.binding.root.context, SagaDetailActivity::class.java)
                intento.putExtra("contentId", content.id)
                context.startActivity(intento)

            } else{
                val buttonText = binding.root.context
                val intento = Intent(this@MoviesFragment.binding.root.context, MovieDetailActivity::class.java)
                intento.putExtra("contentId", content.id)
                buttonText.startActivity(intento)
            }


        }
        // Built without a click callback, so this fragment adds no navigation for these banners.
        highBannerRecycler.adapter =  MovieBannerAdapter()
        // The name reported by the saga adapter goes straight into the shared playback state,
        // unlike the genre rows, which write fixed strings.
        sagasRecycler.adapter = SagaAdapter2(true){ name->
            homeViewModel.getPlaybackState().value = name

        }
        // specialCategoryName is read when the callback fires, so it reflects the view model's
        // value at click time, not at setup.
        specialCategoryRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = getMoviesViewModel().specialCategoryName

        }
        actionRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Acción"

        }
        scienceFictionRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Ciencia ficción"

        }
        horrorRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Terror"

        }
        thrillerRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Suspenso"

        }
        animationRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Animación"

        }
        comedyRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Comedia"

        }
        dramaRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Drama"

        }
        romanceRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Romance"

        }
        adventureRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Aventura"

        }
        // The classics row uses MovieAdapter3, and its data is later passed through submitMovies
        // instead of setMovies.
        classicRecycler.adapter =MovieAdapter3(true) {
            homeViewModel.getPlaybackState().value = "Clásicas"

        }
        documentaryRecycler.adapter =MovieAdapter2(true) {
            homeViewModel.getPlaybackState().value = "Documental"

        }

    }

    /**
     * Also sets the emoji row titles, so they too are applied only once per inflated binding.
     * Every row scrolls horizontally in normal order.
     */
    private fun setupLayoutManagers() {
        setEmojiTitles()
        binding.specialCategoryRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.watchingRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.newHighBannerRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.highBannerRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.sagasRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.adventureRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.actionRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.scienceFictionRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.horrorRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.thrillerRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.animationRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.comedyRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.dramaRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.romanceRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.classicRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.documentaryRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation happens only when no binding exists yet. On a recreated view the old root is
        // returned and needsSetup stays false.
        if (_binding == null) {
            _binding = SearchResult.inflate(inflater, container, false)
            needsSetup = true
        }
        return binding.root
    }

    /**
     * Only logs: the binding is deliberately left in place so the next onCreateView can reuse it.
     */
    override fun onDestroyView() {
        Log.d("actionObserveDatas", "onDestroyView")
        super.onDestroyView()
    }




    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters must be attached before observeDatas, because each observer casts its
        // recycler's adapter to a concrete type and a missing adapter would make that cast throw.
        if (needsSetup) {
            needsSetup = false
            setupAdapters()
            setupLayoutManagers()
        }
        // Observers bound to viewLifecycleOwner are dropped when the view is destroyed, so they
        // are registered again on every view creation, even when setup is skipped.
        observeDatas()
        observeSelectedIndex()
    }

    private fun observeSelectedIndex() {

        // Every selection index published by the shared model is forwarded to HomeViewModel2,
        // which decides what categories to load for it.
        homeViewModel.selectedIndex.observe(viewLifecycleOwner) { selectPosition ->
            getMoviesViewModel().observeCategories(selectPosition)
        }
    }


    private fun observeDatas() {
        // The premium flag is read once per onViewCreated, so a change in preferences only affects
        // which rows are observed after the next view creation.
        val user = requireActivity().getObject(UserPreferences::class.java)
        RepositoryProvider.favoriteRepository.getMovies().observe(viewLifecycleOwner) { movies ->
            // An emptied list still reaches the adapter, so the last removed movie leaves the row.
            binding.watchingTitle.visibility = if (movies.isNotEmpty()) View.VISIBLE else View.GONE
            // An empty list is passed on too, so the watching row and its title both disappear
            // once the last entry is removed.
            val startAdapter = binding.watchingRecycler.adapter
            (startAdapter as WatchingAdapter).setMovies(movies)
        }

        // For non-premium users these three sources get no observers at all, and their titles keep
        // whatever visibility the layout gives them.
        if(user.isPremium){
            getMoviesViewModel().specialCategoryMovies.observe(viewLifecycleOwner){ emitted ->
                // Rows extend a copy: a recreated view gets the same list again, which must not
                // grow a second trailing item.
                val movies = emitted.toMutableList()
                // An empty emission is ignored, so the row and premium labels keep their previous
                // content instead of clearing.
                if (movies.isNotEmpty()) {
                    setPremiumLabels(getMoviesViewModel().specialCategoryTitle,getMoviesViewModel().specialCategoryDescription)
                    // elemento extra al final con el género de la lista
                    movies += MoviePresentation(genres = getMoviesViewModel().specialCategoryName)
                    val startAdapter = binding.specialCategoryRecycler.adapter
                    (startAdapter as MovieAdapter2).setMovies(movies)
                }

            }
            // The title is only ever made visible here, never hidden again, while the adapter
            // receives the list even when it is empty.
            getMoviesViewModel().recentlyAddedMovies.observe(viewLifecycleOwner){ movies->
                if (movies.isNotEmpty()){
                    binding.newHighBannerTitle.visibility = View.VISIBLE
                }
                val startAdapter = binding.newHighBannerRecycler.adapter
                (startAdapter as HighBannerAdapter).setItems(movies)
            }
            getMoviesViewModel().newThisYearMovies.observe(viewLifecycleOwner){ movies->
                if (movies.isNotEmpty()){
                    binding.highBannerTitle.visibility = View.VISIBLE
                }
                val startAdapter = binding.highBannerRecycler.adapter
                (startAdapter as MovieBannerAdapter).setItems(movies)
            }

        }

        // A blank SagaPresentation is appended as the last item of the sagas row, only when at
        // least one saga exists.
        getMoviesViewModel().heroItems.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            // For example, three sagas become four adapter items, the last one a default
            // SagaPresentation. An empty emission leaves the row as it was.
            if (movies.isNotEmpty()){
                movies += SagaPresentation()

                val startAdapter = binding.sagasRecycler.adapter
                (startAdapter as SagaAdapter2).setSagas(movies)
            }

        }
        // For example, five action movies become six items, the last carrying genre "Acción", the
        // same name the row's click writes. Empty emissions are skipped and the old list stays.
        getMoviesViewModel().actionMovies.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            if (movies.isNotEmpty()){
                movies += MoviePresentation(genres = "Acción")
                val startAdapter = binding.actionRecycler.adapter
                (startAdapter as MovieAdapter2).setMovies(movies)
            }
        }
        getMoviesViewModel().scienceFictionMovies.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            if (movies.isNotEmpty()){
                // The trailing item's genre comes from a string resource here, while the row's
                // click callback writes a literal "Ciencia ficción".
                val scienceFiction = requireContext().getString(R.string.ciencia_ficcion)
                movies += MoviePresentation(genres = scienceFiction)
                val startAdapter = binding.scienceFictionRecycler.adapter
                (startAdapter as MovieAdapter2).setMovies(movies)
           }
        }
        getMoviesViewModel().horrorMovies.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            if (movies.isNotEmpty()){
                movies += MoviePresentation(genres = "Terror")
                val startAdapter = binding.horrorRecycler.adapter
                (startAdapter as MovieAdapter2).setMovies(movies)
            }
        }

        // Unlike most genre rows, the adapter is updated even on empty input, so an empty emission
        // clears the row. The title is shown only for a non-empty list.
        getMoviesViewModel().thrillerMovies.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            if (movies.isNotEmpty()){
                movies += MoviePresentation(genres = "Suspenso")
                binding.thrillerTitle.visibility = View.VISIBLE
            }
            val startAdapter = binding.thrillerRecycler.adapter
            (startAdapter as MovieAdapter2).setMovies(movies)
        }

        getMoviesViewModel().animationMovies.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            if (movies.isNotEmpty()){
                movies += MoviePresentation(genres = "Animación")
                val startAdapter = binding.animationRecycler.adapter
                (startAdapter as MovieAdapter2).setMovies(movies)
            }
        }

            // Comedy, drama and romance follow the action pattern: copy, append one trailing genre
            // item, and skip empty emissions.
            getMoviesViewModel().comedyMovies.observe(viewLifecycleOwner){ emitted ->
                val movies = emitted.toMutableList()
                if(movies.isNotEmpty()){
                    movies += MoviePresentation(genres = "Comedia")
                    val startAdapter = binding.comedyRecycler.adapter
                    (startAdapter as MovieAdapter2).setMovies(movies)
                }
            }
                getMoviesViewModel().dramaMovies.observe(viewLifecycleOwner){ emitted ->
                    val movies = emitted.toMutableList()
                    if(movies.isNotEmpty()){
                        movies += MoviePresentation(genres = "Drama")
                        val startAdapter = binding.dramaRecycler.adapter
                        (startAdapter as MovieAdapter2).setMovies(movies)
                    }
                        }
                        getMoviesViewModel().romanceMovies.observe(viewLifecycleOwner){ emitted ->
                            val movies = emitted.toMutableList()
                            if(movies.isNotEmpty()){
                                movies += MoviePresentation(genres = "Romance")
                                val startAdapter = binding.romanceRecycler.adapter
                                (startAdapter as MovieAdapter2).setMovies(movies)
                            }
                        }

        // Like thriller, the list reaches the adapter even when empty, but it goes through
        // submitMovies on MovieAdapter3.
        getMoviesViewModel().classicMovies.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            if(movies.isNotEmpty()){
                movies += MoviePresentation(genres = "Clásicas")
            }
            val startAdapter = binding.classicRecycler.adapter
            (startAdapter as MovieAdapter3).submitMovies(movies)

        }

        getMoviesViewModel().documentaryMovies.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            if(movies.isNotEmpty()){
                movies += MoviePresentation(genres = "Documental")
                val startAdapter = binding.documentaryRecycler.adapter
                (startAdapter as MovieAdapter2).setMovies(movies)
            }

        }

        // The trailing genre item needs at least two movies: one movie yields a single-item row,
        // while three movies yield four items.
        getMoviesViewModel().adventureMovies.observe(viewLifecycleOwner){ emitted ->
            val movies = emitted.toMutableList()
            if(movies.isNotEmpty()) {
                if (movies.size > 1) {
                    movies += MoviePresentation(genres = "Aventura")
                }
                val startAdapter = binding.adventureRecycler.adapter
                (startAdapter as MovieAdapter2).setMovies(movies)
            }
        }

    }

    /**
     * Both labels are made visible together with their text, and nothing here hides them again
     * once shown.
     */
    private fun setPremiumLabels(specialCategoryTitle: String, specialCategoryDescription: String) {
        binding.premiumTitle.visibility = View.VISIBLE
        binding.premiumSubtitle.visibility = View.VISIBLE
        binding.premiumTitle.text = specialCategoryTitle
        binding.premiumSubtitle.text = specialCategoryDescription
    }

    /**
     * Each title string resource receives its symbol as a format argument.
     */
    private fun setEmojiTitles() {
        binding.classicsTitle.text = requireContext().getString(R.string.emoji_clasicas, "\uD83D\uDD70\uFE0F")
        binding.actionTitle.text = requireContext().getString(R.string.emoji_accion, "\uD83E\uDDB9\u200D♂\uFE0F")
        binding.scienceFictionTitle.text = requireContext().getString(R.string.emoji_ciencia_ficcion, "\uD83D\uDE80")
        binding.horrorTitle.text = requireContext().getString(R.string.emoji_terror, "\uD83D\uDC7B")
        binding.thrillerTitle.text = requireContext().getString(R.string.emoji_suspenso, "\uD83E\uDD87")
        binding.animationTitle.text = requireContext().getString(R.string.emoji_animacion, "\uD83D\uDC38")
        binding.comedyTitle.text = requireContext().getString(R.string.emoji_comedias, "\uD83D\uDE04")
        binding.dramaTitle.text = requireContext().getString(R.string.emoji_drama, "\uD83D\uDD7A")
        binding.romanceTitle.text = requireContext().getString(R.string.emoji_romance, "\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC68")
        binding.adventureTitle.text = requireContext().getString(R.string.emoji_aventura, "\uD83D\uDCF9")
        binding.documentaryTitle.text = requireContext().getString(R.string.emoji_documental, "\uD83D\uDCF9")
    }


    companion object {
        const val TAG = "MoviesFragment"

    }
}
