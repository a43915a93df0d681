/*
 * Supplies paged series for a given content type and converts every item from Serie to
 * SeriePresentation before the UI receives it. getPagedSeries wraps the repository's paging flow
 * in MappedSeriesFlow. That flow's collector maps each PagingData emitted by the source through
 * AnimeMapper and forwards it downstream, and the mapped flow is then cached in viewModelScope.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import mapper.AnimeMapper
import app.model.Serie
import app.model2.SeriePresentation
import com.drabenor.apps.pelisvideosplus.data.repository.SeriesRepository
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllSeriesFragmentViewModel : ViewModel() {

    val repository: SeriesRepository

    init {
        repository = RepositoryProvider.getSubscriptionRepository()
    }

    fun getPagedSeries(typeContent: String): Flow<PagingData<SeriePresentation>> {
        // Each call builds a separate cached flow, so collectors share loaded pages only when they
        // collect the same returned flow.
        return MappedSeriesFlow(repository.getPagedSeriesByTypeContent(typeContent)).cachedIn(viewModelScope)
    }

    private class MappedSeriesFlow(private val source: Flow<PagingData<Serie>>) : Flow<PagingData<SeriePresentation>> {
        override suspend fun collect(collector: FlowCollector<PagingData<SeriePresentation>>) {
            source.collect(MappedSeriesCollector(collector))
        }

        private class MappedSeriesCollector(private val downstream: FlowCollector<PagingData<SeriePresentation>>) : FlowCollector<PagingData<Serie>> {
            override suspend fun emit(value: PagingData<Serie>) {
                downstream.emit(value.map { AnimeMapper.mapToPresentation(it) })
            }
        }
    }
}
