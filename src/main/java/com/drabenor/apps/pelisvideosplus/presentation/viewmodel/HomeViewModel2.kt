package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mapper.MovieMapper
import mapper.SagaMapper
import app.model.Content
import app.model.Movie2
import app.model2.MoviePresentation
import app.model2.SagaPresentation
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeForeverIn
import com.drabenor.apps.pelisvideosplus.utilities.removeAllObservers
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig

// Clave de Firebase Remote Config utilizada para obtener el título de la categoría especial.
private const val SPECIAL_CATEGORY_TITLE_KEY = "special_category_title"

/**
 * Key under which the special category description is read.
 */
private const val SPECIAL_CATEGORY_DESCRIPTION_KEY = "special_category_description"

// Clave de Firebase Remote Config utilizada para obtener el identificador de la categoría especial.
private const val SPECIAL_CATEGORY_NAME_KEY = "special_category_name"

// Clave de Firebase Remote Config utilizada para activar o desactivar la categoría especial.
private const val SPECIAL_CATEGORY_ENABLED_KEY = "enable_special_category"

// ViewModel que carga las listas de películas recientes, del año, destacadas y por categoría.
class HomeViewModel2 : ViewModel() {

    // Repositorio que entrega las películas y sus categorías.
    private val repository = RepositoryProvider.favoriteRepository
    private val foreverObservers = mutableListOf<() -> Unit>()

    // Título de la categoría especial, tomado desde Firebase Remote Config.
    val specialCategoryTitle: String by lazy {
        // Computed on first access and then kept for the life of the ViewModel, so a later change
        // under this key is not seen until a new ViewModel is created.
        Firebase.remoteConfig[SPECIAL_CATEGORY_TITLE_KEY].asString()
    }

    /**
     * Description of the special category, read once under SPECIAL_CATEGORY_DESCRIPTION_KEY on
     * first access, like the title.
     */
    val specialCategoryDescription: String by lazy {
        Firebase.remoteConfig[SPECIAL_CATEGORY_DESCRIPTION_KEY].asString()
    }

    // Nombre que identifica la categoría especial.
    // Se obtiene desde Firebase Remote Config y se usa para consultar sus películas.
    val specialCategoryName: String by lazy {
        Firebase.remoteConfig[SPECIAL_CATEGORY_NAME_KEY].asString()
    }

    // Indica si la categoría especial está habilitada desde Firebase Remote Config.
    private val specialCategoryEnabled: Boolean by lazy {
        // Read once, on the first call with position 31; that same value then decides every later
        // load.
        Firebase.remoteConfig[SPECIAL_CATEGORY_ENABLED_KEY].asBoolean()
    }

    // Películas agregadas recientemente.
    val recentlyAddedMovies = MutableLiveData<List<Content>>()

    // Películas de la categoría especial configurada desde Firebase.
    val specialCategoryMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas lanzadas en el año actual.
    val newThisYearMovies = MutableLiveData<List<MoviePresentation>>()

    // Elementos destacados.
    val heroItems = MutableLiveData<MutableList<SagaPresentation>>()

    // Películas de la categoría Acción.
    val actionMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Ciencia ficción.
    val scienceFictionMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Terror.
    val horrorMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Suspenso.
    val thrillerMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Animación.
    val animationMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Comedia.
    val comedyMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Drama.
    val dramaMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Romance.
    val romanceMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Aventura.
    val adventureMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Clásicas.
    val classicMovies = MutableLiveData<MutableList<MoviePresentation>>()

    // Películas de la categoría Documental.
    val documentaryMovies = MutableLiveData<MutableList<MoviePresentation>>()

    val pageIndex = MutableLiveData<Int>()

    // Hasta 10 elementos destacados.
    fun getHeroMovies() = RepositoryProvider.settingsRepository.getFeatured(10)

    // Quita una película de la lista de seguir viendo.
    fun removeWatchingMovie(movie: Movie2) {
        repository.deleteMovie(movie)
    }

    // Controla la carga de las secciones de la pantalla.
    // Con 31 las observa de forma continua; con 32 las carga una sola vez.
    fun observeCategories(position: Int) {
        // Only these two position values load anything. Any other value falls to the empty else
        // branch and leaves every list unchanged.
        val allSectionsIndex = 31
        val allGenresIndex = 32

        when (position) {
            allSectionsIndex -> {
                // A repeated call first removes the observers of the previous one.
                foreverObservers.removeAllObservers()

                // Carga películas de la categoría especial configurada en Firebase.
                if (specialCategoryEnabled)
                    // specialCategoryName is read only when the flag is true. With the flag off,
                    // its lazy value is never computed and specialCategoryMovies never receives a
                    // value.
                    repository.getMoviesByGenre(specialCategoryName).observeForeverIn(foreverObservers) {
                        specialCategoryMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                // Carga películas agregadas recientemente.
                repository.getRecentlyAdded().observeForeverIn(foreverObservers) {
                    // Recently added items are stored without mapping, because this list holds
                    // Content rather than MoviePresentation.
                    recentlyAddedMovies.setValue(it)
                }

                // Carga películas lanzadas en el año actual.
                repository.getNewThisYear()
                    .observeForeverIn(foreverObservers) {
                        newThisYearMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                // Carga los elementos destacados.
                RepositoryProvider.settingsRepository.getFeatured(10)
                    .observeForeverIn(foreverObservers) {
                        // Featured items are mapped with SagaMapper, not MovieMapper, because
                        // heroItems holds SagaPresentation.
                        val hero = SagaMapper.map(it)
                        heroItems.setValue(
                            hero
                        )
                    }

                // Genre names go to the repository exactly as written, accents and capitals
                // included. Each result fills only its own list.
                repository.getMoviesByGenre("Acción")
                    .observeForeverIn(foreverObservers) {
                        actionMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Ciencia ficción")
                    .observeForeverIn(foreverObservers) {
                        scienceFictionMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Terror")
                    .observeForeverIn(foreverObservers) {
                        horrorMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Suspenso")
                    .observeForeverIn(foreverObservers) {
                        thrillerMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Animación")
                    .observeForeverIn(foreverObservers) {
                        animationMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Comedia")
                    .observeForeverIn(foreverObservers) {
                        comedyMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Drama")
                    .observeForeverIn(foreverObservers) {
                        dramaMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Romance")
                    .observeForeverIn(foreverObservers) {
                        romanceMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Aventura")
                    .observeForeverIn(foreverObservers) {
                        adventureMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Clásicas")
                    .observeForeverIn(foreverObservers) {
                        classicMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Documental")
                    .observeForeverIn(foreverObservers) {
                        documentaryMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }
            }

            // This branch never loads the special category, so specialCategoryMovies keeps its
            // earlier value, or stays without one.
            allGenresIndex -> {
                // Carga cada sección una sola vez.
                repository.getRecentlyAdded().observeOnceForever {
                    // Logs the list size before publishing it. An empty result logs 0 and still
                    // replaces the previous list.
                    Log.d("actionObserveDatas", "observeOnce - getRecentlyAdded:" + it.size)
                    recentlyAddedMovies.setValue(it)
                }

                repository.getNewThisYear()
                    .observeOnceForever {
                        Log.d("actionObserveDatas", "observeOnce - getNewThisYearMovies:" + it.size)
                        newThisYearMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                RepositoryProvider.settingsRepository.getFeatured(10)
                    .observeOnceForever {
                        heroItems.setValue(
                            SagaMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Acción")
                    .observeOnceForever {
                        actionMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Ciencia ficción")
                    .observeOnceForever {
                        scienceFictionMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Terror")
                    .observeOnceForever {
                        horrorMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Suspenso")
                    .observeOnceForever {
                        thrillerMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Animación")
                    .observeOnceForever {
                        animationMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Comedia")
                    .observeOnceForever {
                        comedyMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Drama")
                    .observeOnceForever {
                        dramaMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Romance")
                    .observeOnceForever {
                        romanceMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Aventura")
                    .observeOnceForever {
                        adventureMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Clásicas")
                    .observeOnceForever {
                        classicMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Documental")
                    .observeOnceForever {
                        documentaryMovies.setValue(
                            MovieMapper.map(it)
                        )
                    }
            }

            else -> {

            }
        }
    }

    override fun onCleared() {
        foreverObservers.removeAllObservers()
        super.onCleared()
    }
}
