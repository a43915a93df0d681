/*
 * Exposes paged search results for movies and series by query text. Each call builds a new Flow
 * from the repository and caches it in viewModelScope, so collectors share loaded pages for as
 * long as the ViewModel lives. Series items are mapped to their presentation type, while movie
 * items pass through unchanged.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import mapper.AnimeMapper
import app.model.Movie
import app.model2.SeriePresentation

class FilterSearchViewModel : ViewModel() {

    /**
     * The favorite repository serves the movie search, and the subscription repository serves the
     * series search.
     */
    private val movieRepository = RepositoryProvider.getFavoriteRepository()
    private val seriesRepository = RepositoryProvider.getSubscriptionRepository()

    fun getMovies(query: String): Flow<PagingData<Movie>> {
        return movieRepository
            .searchPagedMovies(query = query)
            .map {
                // This is an identity mapping, so movie pages are passed through unchanged.
                it.map { movie -> movie }
            }
            .cachedIn(viewModelScope)

    }

    fun getSeries(query: String): Flow<PagingData<SeriePresentation>> {

        return seriesRepository
            .searchPagedSeries(query = query)
            .map {
                it.map {
                    it.run {
                        // Each series item becomes a SeriePresentation through AnimeMapper.mapToPresentation
                        // as its page loads.
                        AnimeMapper.mapToPresentation(this)
                    }
                }
            }
            .cachedIn(viewModelScope)
    }
}
