/*
 * Holds three Result streams for a cast screen: one for details by id and two for search results
 * by name. fetchById publishes Loading and hands its LiveData to the comment repository, which
 * fills it. fetchByName runs both searches. Each search takes one emission from its repository
 * source, then publishes Success with the mapped list, or Idle when the list is empty.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import mapper.AnimeMapper
import mapper.CastMapper

class CastSearchViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application

    private val commentRepository = RepositoryProvider.commentRepository
    private val favoriteRepository = RepositoryProvider.favoriteRepository
    private val seriesRepository = RepositoryProvider.subscriptionRepository

    /**
     * Each private MutableLiveData is exposed read-only through the accessor below with the same
     * position; movies() returns the favorite-repository search results.
     */
    private val castDetailsData = MutableLiveData<Result>()
    private val favoriteCastsData = MutableLiveData<Result>()
    private val seriesCastsData = MutableLiveData<Result>()

    fun details(): LiveData<Result> = castDetailsData
    fun movies(): LiveData<Result> = favoriteCastsData
    fun series(): LiveData<Result> = seriesCastsData

    fun fetchById(id: Int) {
        castDetailsData.value = Result.Loading
        // The repository writes into castDetailsData itself, so details() goes from Loading to
        // whatever the repository posts.
        commentRepository.fetchMovieDetails(id, castDetailsData)
    }

    fun fetchByName(castName: String) {
        searchFavoriteCasts(castName)
        searchSeriesCasts(castName)
    }

    fun searchFavoriteCasts(castName: String) {
        // No Loading is set before the search, so the previous value stays visible until the
        // single emission arrives.
        favoriteRepository.searchCast(castName).observeOnceForever { items ->
            favoriteCastsData.value = if (items.isNotEmpty()) {
                Result.Success(CastMapper.mapList(items))
            } else Result.Idle
        }
    }

    fun searchSeriesCasts(castName: String) {
        seriesRepository.getSeriesByCastName(castName).observeOnceForever { items ->
            seriesCastsData.value = if (items.isNotEmpty()) {
                Result.Success(AnimeMapper.mapList(items))
            } else Result.Idle
        }
    }

}
