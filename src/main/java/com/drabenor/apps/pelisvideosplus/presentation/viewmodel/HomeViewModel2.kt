package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.MovieMapper
import app.mapper.SagaMapper
import app.model.Content
import app.model.Movie2
import app.model2.MoviePresentation
import app.model2.SagaPresentation
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import o6.c_2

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

    // Título de la categoría especial, tomado desde Firebase Remote Config.
    val specialCategoryTitle: String by lazy {
        // Computed on first access and then kept for the life of the ViewModel, so a later change
        // under this key is not seen until a new ViewModel is created.
        c_2.a(c_2.b(j6.b_2.a), SPECIAL_CATEGORY_TITLE_KEY).b()
    }

    /**
     * Description of the special category, read once under SPECIAL_CATEGORY_DESCRIPTION_KEY on
     * first access, like the title.
     */
    val specialCategoryDescription: String by lazy {
        c_2.a(c_2.b(j6.b_2.a), SPECIAL_CATEGORY_DESCRIPTION_KEY).b()
    }

    // Nombre que identifica la categoría especial.
    // Se obtiene desde Firebase Remote Config y se usa para consultar sus películas.
    val specialCategoryName: String by lazy {
        c_2.a(c_2.b(j6.b_2.a), SPECIAL_CATEGORY_NAME_KEY).b()
    }

    // Indica si la categoría especial está habilitada desde Firebase Remote Config.
    private val specialCategoryEnabled: Boolean by lazy {
        // Read once, on the first call with position 31; that same value then decides every later
        // load.
        c_2.a(c_2.b(j6.b_2.a), SPECIAL_CATEGORY_ENABLED_KEY).e()
    }

    // Películas agregadas recientemente.
    val recentlyAddedMovies = MutableLiveData<List<Content>>()

    // Películas de la categoría especial configurada desde Firebase.
    val specialCategoryMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas lanzadas en el año actual.
    val newThisYearMovies = MutableLiveData<List<MoviePresentation>>()

    // Elementos destacados.
    val heroItems = MutableLiveData<List<SagaPresentation>>()

    // Películas de la categoría Acción.
    val actionMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Ciencia ficción.
    val scienceFictionMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Terror.
    val horrorMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Suspenso.
    val thrillerMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Animación.
    val animationMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Comedia.
    val comedyMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Drama.
    val dramaMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Romance.
    val romanceMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Aventura.
    val adventureMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Clásicas.
    val classicMovies = MutableLiveData<List<MoviePresentation>>()

    // Películas de la categoría Documental.
    val documentaryMovies = MutableLiveData<List<MoviePresentation>>()

    val pageIndex = MutableLiveData<Int>()

    // Hasta 10 elementos destacados.
    fun getHeroMovies() = RepositoryProvider.settingsRepository.getFeatured(10)

    // Registra la selección de una película en el repositorio.
    fun selectMovie(movie: Movie2) {
        repository.selectMovie(movie)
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

                // Carga películas de la categoría especial configurada en Firebase.
                if (specialCategoryEnabled)
                    // specialCategoryName is read only when the flag is true. With the flag off,
                    // its lazy value is never computed and specialCategoryMovies never receives a
                    // value.
                    repository.getMoviesByGenre(specialCategoryName).k {
                        specialCategoryMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                // Carga películas agregadas recientemente.
                repository.getRecentlyAdded().k {
                    // Recently added items are stored without mapping, because this list holds
                    // Content rather than MoviePresentation.
                    recentlyAddedMovies.q(it)
                }

                // Carga películas lanzadas en el año actual.
                repository.getNewThisYear()
                    .k {
                        newThisYearMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                // Carga los elementos destacados.
                RepositoryProvider.settingsRepository.getFeatured(10)
                    .k {
                        // Featured items are mapped with SagaMapper, not MovieMapper, because
                        // heroItems holds SagaPresentation.
                        val hero = SagaMapper.map(it)
                        heroItems.q(
                            hero
                        )
                    }

                // Genre names go to the repository exactly as written, accents and capitals
                // included. Each result fills only its own list.
                repository.getMoviesByGenre("Acción")
                    .k {
                        actionMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Ciencia ficción")
                    .k {
                        scienceFictionMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Terror")
                    .k {
                        horrorMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Suspenso")
                    .k {
                        thrillerMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Animación")
                    .k {
                        animationMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Comedia")
                    .k {
                        comedyMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Drama")
                    .k {
                        dramaMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Romance")
                    .k {
                        romanceMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Aventura")
                    .k {
                        adventureMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Clásicas")
                    .k {
                        classicMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Documental")
                    .k {
                        documentaryMovies.q(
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
                    recentlyAddedMovies.q(it)
                }

                repository.getNewThisYear()
                    .observeOnceForever {
                        Log.d("actionObserveDatas", "observeOnce - getNewThisYearMovies:" + it.size)
                        newThisYearMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                RepositoryProvider.settingsRepository.getFeatured(10)
                    .observeOnceForever {
                        heroItems.q(
                            SagaMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Acción")
                    .observeOnceForever {
                        actionMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Ciencia ficción")
                    .observeOnceForever {
                        scienceFictionMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Terror")
                    .observeOnceForever {
                        horrorMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Suspenso")
                    .observeOnceForever {
                        thrillerMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Animación")
                    .observeOnceForever {
                        animationMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Comedia")
                    .observeOnceForever {
                        comedyMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Drama")
                    .observeOnceForever {
                        dramaMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Romance")
                    .observeOnceForever {
                        romanceMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Aventura")
                    .observeOnceForever {
                        adventureMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Clásicas")
                    .observeOnceForever {
                        classicMovies.q(
                            MovieMapper.map(it)
                        )
                    }

                repository.getMoviesByGenre("Documental")
                    .observeOnceForever {
                        documentaryMovies.q(
                            MovieMapper.map(it)
                        )
                    }
            }

            else -> {

            }
        }
    }
}
