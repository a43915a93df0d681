/*
 * Holds the state behind a movie detail screen: the movie itself, a favorite flag, similar movies
 * and movies by genre, each exposed as read-only LiveData of Result. Favorite checks and toggles
 * run on the IO dispatcher and publish with postValue. The movie is watched through an observer
 * that is detached on the next load or when the ViewModel is cleared. Similar movies arrive from
 * one repository and are kept only if a second repository resolves them.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.FailModel
import app.model.Favorite
import app.model.Movie
import app.model.SimilarMovie
import app.model.SimilarMovieResponse
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDetailActivityViewModel : ViewModel() {

    private val _moviesByGenreState = MutableLiveData<Result>()

    private val _favoriteStatus = MutableLiveData<Result>()
    private val _similarMoviesState = MutableLiveData<Result>()
    private val _movieDetailState = MutableLiveData<Result>()

    private val favoriteRepository = RepositoryProvider.getUserRepository()
    private val movieRepository = RepositoryProvider.getFavoriteRepository()
    private val similarMoviesRepository = RepositoryProvider.getCommentRepository()

    /**
     * Counts null movie lookups in a row; any non-null movie resets it to 0.
     */
    private var failureCount = 0
    /**
     * Limits validateFavorite to its first call on this instance.
     */
    private var shouldValidateFavorite = true
    /**
     * Detaches the observer added by the latest loadMovieDetail, or is null if none is attached.
     */
    private var removeMovieObserver: (() -> Unit)? = null

    // LiveData públicos
    val moviesByGenreState: LiveData<Result> get() = _moviesByGenreState
    val favoriteStatus: LiveData<Result> get() = _favoriteStatus
    val movieDetailState: LiveData<Result> get() = _movieDetailState
    val similarMoviesState: LiveData<Result> get() = _similarMoviesState

    /**
     * With three null lookups in a row, failureCount reaches 3 and the error code becomes 41. The
     * first two nulls give 0.
     */
    private fun onMovieLoaded(movie: Movie?) {
        if (movie != null) {
            failureCount = 0
            _movieDetailState.value = Result.Success(movie)
        } else {
            failureCount++
            // Error code 41 once more than two lookups in a row have failed, 0 before that
            _movieDetailState.value = Result.Failed(
                FailModel(if (failureCount > 2) 41 else 0)
            )
        }
    }

    private fun onSimilarMoviesLoaded(result: Result) {
        // Work runs off the main thread, so every update here uses postValue, not value.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (result !is Result.Success) {
                    _similarMoviesState.postValue(Result.Idle)
                    return@withContext
                }

                val apiResults = result.data as List<SimilarMovieResponse.Movie>
                // Each API entry is looked up by its id as text and its original title. Entries
                // that resolve to null are dropped, so the list can be shorter than apiResults.
                val similarMoviesList = apiResults.mapNotNull { movie ->
                    movieRepository.findMovie(movie.id.toString(), movie.originalTitle)
                        ?.let { SimilarMovie(it.id, it.title, it.cover) }
                }

                // An empty result is published as Idle, the same state used for a failed fetch.
                if (similarMoviesList.isNotEmpty())
                    _similarMoviesState.postValue(Result.Success(similarMoviesList))
                else
                    _similarMoviesState.postValue(Result.Idle)
            }
        }
    }

    /**
     * Toggles the favorite state. Loading is set at once on the caller's thread, and the outcome
     * is posted later from IO.
     */
    fun addFavorite(content: Movie) {
        _favoriteStatus.value = Result.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val existing = favoriteRepository.getFavoriteById(content.id)

                // 4: removed from favorites, 3: added to favorites
                if (existing != null) {
                    favoriteRepository.deleteFavorite(existing)
                    _favoriteStatus.postValue(Result.Success(4))
                } else {
                    // The current time in milliseconds is stored with the new favorite.
                    val favorite = Favorite(
                        content.id, content.title, content.synopsis,
                        content.typeContent, content.cover, System.currentTimeMillis()
                    )
                    favoriteRepository.insertFavorite(favorite)
                    _favoriteStatus.postValue(Result.Success(3))
                }
            }
        }
    }

    fun loadGenreMovies(genreId: Int) {
        _moviesByGenreState.value = Result.Loading
        // The live data is passed to fetchCast, and only that call writes to it after Loading.
        similarMoviesRepository.fetchCast(genreId, _moviesByGenreState)
    }

    fun loadMovieDetail(id: Long) {
        // Removing the previous observer first keeps one lookup at a time feeding onMovieLoaded.
        removeMovieObserver?.invoke()
        val movieLiveData = RepositoryProvider.getFavoriteRepository().getMovieById(id)
        val observer = Observer<Movie?> { movie -> onMovieLoaded(movie) }
        // An observer added with observeForever has no lifecycle owner, so it stays attached until
        // it is removed.
        movieLiveData.observeForever(observer)
        removeMovieObserver = { movieLiveData.removeObserver(observer) }
    }

    override fun onCleared() {
        // Clearing the ViewModel detaches the movie observer.
        removeMovieObserver?.invoke()
        removeMovieObserver = null
        super.onCleared()
    }

    fun loadSimilarMovies(movieId: Int) {
        // Every result this callback receives is passed to onSimilarMoviesLoaded.
        similarMoviesRepository.fetchMovies(movieId).observeOnceForever { result ->
            onSimilarMoviesLoaded(result)
        }
    }

    fun validateFavorite(id: Long) {
        if (!shouldValidateFavorite) return
        shouldValidateFavorite = false

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val favorite = favoriteRepository.getFavoriteById(id)
                // 1: already a favorite, 2: not a favorite
                if (favorite != null)
                    _favoriteStatus.postValue(Result.Success(1))
                else
                    _favoriteStatus.postValue(Result.Success(2))
            }
        }
    }
}
