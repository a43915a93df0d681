/*
 * Supplies doramas data to the UI in two ways: a paged flow whose items are mapped to presentation
 * objects and cached in the view model scope, and three LiveData fields filled from repository
 * LiveData sources. observeDoramas with code 31 registers observers through observeForeverIn,
 * which records them in foreverObservers so that a repeated 31 call and onCleared can remove them.
 * Code 32 registers through observeOnceForever instead, and those registrations are never recorded
 * in that list. Every callback writes into series, doramas or filteredDoramas, the last two
 * through ListResultHelper.publish with AnimeMapper.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.drabenor.apps.pelisvideosplus.data.repository.ListResultHelper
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

class DoramasViewModel : ViewModel() {

    val repository: SeriesRepository = RepositoryProvider.getSubscriptionRepository()

    val doramas = MutableLiveData<List<SeriePresentation>>()
    val series = MutableLiveData<List<Content>>()
    val filteredDoramas = MutableLiveData<List<SeriePresentation>>()
    /**
     * Holds the removal callbacks collected by observeForeverIn; removeAllObservers is called on
     * this list before each code 31 registration and in onCleared.
     */
    private val foreverObservers = mutableListOf<() -> Unit>()

    /**
     * Each call builds a new chain with its own cache, so a caller should keep one returned flow.
     * cachedIn ties that cache to viewModelScope, so paged data survives configuration changes and
     * is cancelled when the view model is cleared.
     */
    fun getDoramasFlow(): Flow<PagingData<SeriePresentation>> {
        return repository.getPagedSeriesByTypeContent("doramas")
            .map { pagingData -> pagingData.map { AnimeMapper.mapToPresentation(it) } }
            .cachedIn(viewModelScope)
    }

    /**
     * Only 31 and 32 are handled; any other code falls through the when and registers nothing.
     */
    fun observeDoramas(code: Int) {
        when (code) {
            31 -> {
                // A repeated call first removes the observers of the previous one.
                foreverObservers.removeAllObservers()
                repository.getRecentlyMoviesUtilities("Dorama").observeForeverIn(foreverObservers) { contents ->
                    series.value = contents
                }

                repository.getNewestSeriesPresentation("doramas").observeForeverIn(foreverObservers) { list  ->
                    ListResultHelper.publish(
                        list,
                        "it",
                        AnimeMapper,
                        list,
                        doramas
                    )
                }

                repository.getMoviesByPriority("doramas").observeForeverIn(foreverObservers) { list  ->
                    ListResultHelper.publish(
                        list,
                        "it",
                        AnimeMapper,
                        list,
                        filteredDoramas
                    )
                }
            }

            // Because these registrations are never added to foreverObservers, neither a later
            // code 31 call nor onCleared removes them.
            32 -> {
                repository.getRecentlyMoviesUtilities("Dorama").observeOnceForever{ contents ->
                    series.value = contents
                }

                repository.getNewestSeriesPresentation("doramas").observeOnceForever{ list  ->
                    ListResultHelper.publish(
                        list,
                        "it",
                        AnimeMapper,
                        list,
                        doramas
                    )
                }

                repository.getMoviesByPriority("doramas").observeOnceForever{ list ->
                    ListResultHelper.publish(
                        list,
                        "it",
                        AnimeMapper,
                        list,
                        filteredDoramas
                    )
                }
            }
        }
    }

    fun saveSerie(serie: SerieUtility) { repository.deleteSerieUtility(serie) }

    /**
     * Observers are removed before super so the repository sources stop writing into this view
     * model's LiveData once it is cleared.
     */
    override fun onCleared() {
        foreverObservers.removeAllObservers()
        super.onCleared()
    }
}
