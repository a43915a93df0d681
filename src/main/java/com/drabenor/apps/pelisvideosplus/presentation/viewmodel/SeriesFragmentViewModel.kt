package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.drabenor.apps.pelisvideosplus.data.repository.SeriesRepository
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.AnimeMapper
import app.model.Content
import app.model.SerieUtility
import app.model2.SeriePresentation

class SeriesFragmentViewModel : ViewModel() {

    val repository: SeriesRepository = RepositoryProvider.subscriptionRepository

    val featuredSeries = MutableLiveData<List<SeriePresentation>>()
    val contentSeries = MutableLiveData<List<Content>>()
    val latestSeries = MutableLiveData<List<SeriePresentation>>()

    /**
     * Each call builds a new flow with its own page cache. cachedIn keeps loaded pages for
     * collectors of that flow until viewModelScope is cancelled.
     */
    fun getAllSeries(): Flow<PagingData<SeriePresentation>> {
        return repository.pagedSeries()
            .map { pagingData ->
                pagingData.map { AnimeMapper.toPresentation(it) }
            }
            .cachedIn(viewModelScope)
    }

    // 31 keeps observing the sources, 32 takes a single update from each
    fun loadSeries(action: Int) {
        // Any action other than 31 or 32 does nothing.
        when (action) {
            31 -> {
                // Content is published as the repository returns it. Featured and latest lists are
                // first mapped to SeriePresentation with AnimeMapper.mapList.
                repository.fetchContent().observeForever { data ->
                    contentSeries.value = data
                }

                repository.fetchFeatured().observeForever { series ->
                    featuredSeries.value = AnimeMapper.mapList(series)
                }

                repository.fetchLatest().observeForever { series ->
                    latestSeries.value = AnimeMapper.mapList(series)
                }
            }

            32 -> {
                // Each list still updates on its own, so observers may see the three lists arrive
                // in any order.
                repository.fetchContent().observeOnceForever { data ->
                    contentSeries.value = data
                }

                repository.fetchFeatured().observeOnceForever { series ->
                    featuredSeries.value = AnimeMapper.mapList(series)
                }

                repository.fetchLatest().observeOnceForever { series ->
                    latestSeries.value = AnimeMapper.mapList(series)
                }
            }
        }
    }

    fun saveSerie(serie: SerieUtility) {
        repository.save(serie)
    }
}
