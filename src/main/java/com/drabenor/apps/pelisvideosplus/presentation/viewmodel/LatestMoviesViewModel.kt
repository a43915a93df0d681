/*
 * Starts loading the video repository's coming-soon list as soon as the ViewModel is created, and
 * exposes it as a Result: Idle for an empty list, otherwise Success with entries sorted by
 * publicationDate, newest first.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ComingSoon
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever

class LatestMoviesViewModel: ViewModel() {

    private val repository = RepositoryProvider.videoRepository
    private val latestMoviesState = MutableLiveData<Result>()
    /**
     * The state is exposed read-only, and it holds no value until the repository first delivers a
     * list.
     */
    fun getLatestMovies(): LiveData<Result> = latestMoviesState

    init {
        // Loading starts when the ViewModel is created, before anything observes getLatestMovies().
        loadLatestMovies()
    }

    private fun loadLatestMovies() {
        repository.comingSoon.observeOnceForever {
            if (it.isEmpty())
                latestMoviesState.setValue(Result.Idle)
            else {
                // The sort is descending, so publicationDate values ordered 3, 9, 5 come out as 9,
                // 5, 3.
                val result: List<ComingSoon> = it
                    .sortedByDescending { movie -> movie.publicationDate }
                    .toList()
                latestMoviesState.setValue(Result.Success(result))
            }
        }
    }
}
