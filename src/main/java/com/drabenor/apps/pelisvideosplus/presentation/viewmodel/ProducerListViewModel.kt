package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.k0_2

import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result

class ProducerListViewModel : ViewModel() {

    private val repository = RepositoryProvider.getUserRepository()
    private val state = k0_2<Result>()
    /**
     * Observation starts once, when this ViewModel is constructed.
     */
    init {
        observeProducers()
    }

    private fun observeProducers() {
        repository.allFavorites
            .k {
                // An empty favorites list is reported as Idle, never as Success with no items.
                if (it.isEmpty()) {
                    state.q(Result.Idle)
                } else {
                    state.q(Result.Success(it))
                }
            }
    }

    /**
     * Exposed as LiveData, so callers can read the state but not post to it.
     */
    fun state(): LiveData<Result> = state
}
