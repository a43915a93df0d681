/*
 * Feeds an anime screen from two repositories: a paged anime Flow, plus four lists (categories,
 * animes, doramas, movies) that observeSources reads from repository LiveData and republishes
 * through its own MutableLiveData. Code 31 registers observers through observeForeverIn and tracks
 * them in foreverObservers for later removal, and those observers call the on...Changed handlers.
 * Code 32 uses observeOnceForever with the on...Loaded handlers and keeps no reference. Series
 * lists and movies go through ListResultHelper.publish with a mapper, while categories are set
 * directly. onCleared detaches the tracked observers.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.drabenor.apps.pelisvideosplus.data.repository.ListResultHelper
import com.drabenor.apps.pelisvideosplus.data.repository.MovieRepository2
import com.drabenor.apps.pelisvideosplus.data.repository.SeriesRepository
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeForeverIn
import com.drabenor.apps.pelisvideosplus.utilities.removeAllObservers
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.AnimeMapper
import mapper.CastMapper
import app.model.Content
import app.model.Movie2
import app.model.Serie
import app.model.SerieUtility
import app.model2.MoviePresentation
import app.model2.SeriePresentation

class AnimesViewModel : ViewModel() {

    private val repository: MovieRepository2 = RepositoryProvider.favoriteRepository
    val mediaRepository: SeriesRepository = RepositoryProvider.subscriptionRepository

    private val animesLiveData = MutableLiveData<List<SeriePresentation>>()
    private val categoriesLiveData = MutableLiveData<List<Content>>()
    private val doramasLiveData = MutableLiveData<List<SeriePresentation>>()
    private val moviesLiveData = MutableLiveData<List<MoviePresentation>>()
    /**
     * Filled by observeForeverIn during code 31 and emptied by removeAllObservers, both on a
     * repeated code 31 call and in onCleared; observers from code 32 never enter it.
     */
    private val foreverObservers = mutableListOf<() -> Unit>()

    val animes: MutableLiveData<List<SeriePresentation>>
        get() = animesLiveData

    val movies: MutableLiveData<List<MoviePresentation>>
        get() = moviesLiveData

    val categories: MutableLiveData<List<Content>>
        get() = categoriesLiveData

    val doramas: MutableLiveData<List<SeriePresentation>>
        get() = doramasLiveData

    /**
     * Because this is a custom getter, every access calls the repository again and caches a
     * separate Flow in viewModelScope, so two reads yield two independent paged streams.
     */
    val pagedAnimes: Flow<PagingData<SeriePresentation>>
        get() {
            val flow = mediaRepository
                .getPagedSeriesByTypeContent("animes")
                .map { pagingData -> pagingData.map(AnimeMapper::mapToPresentation) }
                .cachedIn(viewModelScope)
            return flow
        }

    fun saveSerie(serie: SerieUtility) {
        mediaRepository.deleteSerieUtility(serie)
    }

    /**
     * Only 31 and 32 do anything; any other value returns without touching the LiveData. Both
     * branches query the same four sources with the same arguments and differ only in how they
     * register and which handler set they use. Example: calling with 31 twice leaves one tracked
     * set of four observers, while calling with 32 twice registers eight observeOnceForever
     * observers, since nothing is removed on that path.
     */
    fun observeSources(typeSources: Int) {
        if (typeSources == 31) {
            // A repeated call first removes the observers of the previous one.
            foreverObservers.removeAllObservers()
            val categoriesLiveData = mediaRepository.getRecentlyMoviesUtilities("Anime")
            categoriesLiveData.observeForeverIn(foreverObservers) { onCategoriesChanged(it) }

            mediaRepository.getNewestSeriesPresentation("animes").observeForeverIn(foreverObservers) { nativeList -> onAnimesChanged(nativeList) }

            // doramasLiveData is filled from getMoviesByPriority with the "animes" type.
            mediaRepository.getMoviesByPriority("animes").observeForeverIn(foreverObservers) { nativeList -> onDoramasChanged(nativeList) }

            // Unlike the other three sources, movies are read from the favorite repository.
            repository.getMovies().observeForeverIn(foreverObservers) { nativeList -> onMoviesChanged(nativeList) }
        } else if (typeSources == 32) {
            mediaRepository.getRecentlyMoviesUtilities("Anime").observeOnceForever { onCategoriesLoaded(it) }

            mediaRepository.getNewestSeriesPresentation("animes").observeOnceForever { onAnimesLoaded(it) }

            mediaRepository.getMoviesByPriority("animes").observeOnceForever { onDoramasLoaded(it) }

            repository.getMovies().observeOnceForever { onMoviesLoaded(it) }
        }
    }

    private fun onCategoriesLoaded(result: List<Content>) {
        categoriesLiveData.value = result
    }

    /**
     * The same list is passed both as sourceList and as observerMergeInstance; the target is
     * animesLiveData, which onAnimesChanged also writes, so whichever path publishes last wins.
     */
    private fun onAnimesLoaded(result: List<Serie>) {
        ListResultHelper.publish(
            sourceList = result,
            logTag = "it",
            observerMapper = AnimeMapper,
            observerMergeInstance = result,
            observerLiveData = animesLiveData
        )
    }

    private fun onDoramasLoaded(result: List<Serie>) {
        ListResultHelper.publish(
            sourceList = result,
            logTag = "it",
            observerMapper = AnimeMapper,
            observerMergeInstance = result,
            observerLiveData = doramasLiveData
        )
    }

    /**
     * Movies go through ListResultHelper with CastMapper rather than AnimeMapper.
     */
    private fun onMoviesLoaded(result: List<Movie2>) {
        ListResultHelper.publish(
            sourceList = result,
            logTag = "it",
            observerMapper = CastMapper,
            observerMergeInstance = result,
            observerLiveData = moviesLiveData
        )
    }

    /**
     * Categories skip ListResultHelper and any mapper; the repository list is set as is through
     * setValue, which LiveData requires on the main thread.
     */
    private fun onCategoriesChanged(result: List<Content>) {
        categoriesLiveData.value = result
    }

    private fun onAnimesChanged(result: List<Serie>) {
        ListResultHelper.publish(
            sourceList = result,
            logTag = "it",
            observerMapper = AnimeMapper,
            observerMergeInstance = result,
            observerLiveData = animesLiveData
        )
    }

    private fun onDoramasChanged(result: List<Serie>) {
        ListResultHelper.publish(
            sourceList = result,
            logTag = "it",
            observerMapper = AnimeMapper,
            observerMergeInstance = result,
            observerLiveData = doramasLiveData
        )
    }

    /**
     * Same body as onMoviesLoaded, differing only in the caller, so a mapping change has to be
     * made in both.
     */
    private fun onMoviesChanged(result: List<Movie2>) {
        ListResultHelper.publish(
            sourceList = result,
            logTag = "it",
            observerMapper = CastMapper,
            observerMergeInstance = result,
            observerLiveData = moviesLiveData
        )
    }

    /**
     * Detaches every observer tracked in foreverObservers; those from code 32 are not in the list
     * and are left to observeOnceForever.
     */
    override fun onCleared() {
        foreverObservers.removeAllObservers()
        super.onCleared()
    }
}
