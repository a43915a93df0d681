/*
 * Feeds a series screen from SeriesRepository: a cached paging flow of presentation models, three
 * list LiveData filled from repository sources, and a watching list exposed as the repository
 * returns it. updateSeriesId either keeps observers on the sources (31) or takes one update from
 * each (32). The 31 observers are tracked in foreverObservers and detached on the next 31 call and
 * in onCleared. saveSerie and removeWatching pass SerieUtility records to the repository's insert
 * and delete.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.drabenor.apps.pelisvideosplus.data.repository.SeriesRepository
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeForeverIn
import com.drabenor.apps.pelisvideosplus.utilities.removeAllObservers
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.AnimeMapper
import app.model.Content
import app.model.SerieUtility
import app.model2.SeriePresentation

class SeriesFragmentViewModel : ViewModel() {

    val repository: SeriesRepository = RepositoryProvider.subscriptionRepository

    val series = MutableLiveData<List<SeriePresentation>>()
    val newContent = MutableLiveData<List<Content>>()
    val newChapters = MutableLiveData<List<SeriePresentation>>()
    val watchingSeries: LiveData<List<SerieUtility>> = repository.getRecentlyMoviesByLanguageUtilities("series")
    /**
     * Collects what observeForeverIn registers in the 31 branch, so removeAllObservers can detach
     * those observers later.
     */
    private val foreverObservers = mutableListOf<() -> Unit>()

    /**
     * Each call builds a separate flow, with each page item mapped through
     * AnimeMapper.mapToPresentation and then cached in viewModelScope. Collectors of one returned
     * flow share its loaded pages.
     */
    fun getAllSeries(): Flow<PagingData<SeriePresentation>> {
        return repository.getPagedSeriesByTypeContent()
            .map { pagingData ->
                pagingData.map { AnimeMapper.mapToPresentation(it) }
            }
            .cachedIn(viewModelScope)
    }

    // 31 keeps observing the sources, 32 takes a single update from each
    fun updateSeriesId(action: Int) {
        // Any other action value does nothing.
        when (action) {
            31 -> {
                // A repeated call first removes the observers of the previous one.
                foreverObservers.removeAllObservers()
                // Content is published as the repository returns it. The series and new-chapter lists
                // are first mapped to SeriePresentation with AnimeMapper.mapList.
                repository.getRecentlyMoviesUtilities().observeForeverIn(foreverObservers) { data ->
                    newContent.value = data
                }

                repository.getMoviesByPriority().observeForeverIn(foreverObservers) { series ->
                    this.series.value = AnimeMapper.mapList(series)
                }

                repository.getNewestSeriesPresentation().observeForeverIn(foreverObservers) { series ->
                    newChapters.value = AnimeMapper.mapList(series)
                }
            }

            32 -> {
                // Nothing is removed here, so a 32 call after a 31 call leaves the earlier
                // observers active, writing into the same LiveData.
                repository.getRecentlyMoviesUtilities().observeOnceForever { data ->
                    newContent.value = data
                }

                repository.getMoviesByPriority().observeOnceForever { series ->
                    this.series.value = AnimeMapper.mapList(series)
                }

                repository.getNewestSeriesPresentation().observeOnceForever { series ->
                    newChapters.value = AnimeMapper.mapList(series)
                }
            }
        }
    }

    fun saveSerie(serie: SerieUtility) {
        repository.insertSerieUtility(serie)
    }

    fun removeWatching(serie: SerieUtility) {
        repository.deleteSerieUtility(serie)
    }

    /**
     * Observers added with observeForever are tied to no lifecycle, so the 31 observers are
     * detached here.
     */
    override fun onCleared() {
        foreverObservers.removeAllObservers()
        super.onCleared()
    }
}
