/*
 * Turns the repository's allFavorites LiveData into a Result state: an empty list gives Idle, and
 * any other list gives Success carrying that list. The observer is attached in init through
 * observeForeverIn, which records it in foreverObservers, and onCleared removes every recorded
 * observer.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeForeverIn
import com.drabenor.apps.pelisvideosplus.utilities.removeAllObservers
import com.drabenor.apps.pelisvideosplus.utilities.Result

class ProducerListViewModel : ViewModel() {

    private val repository = RepositoryProvider.getUserRepository()
    val state = MutableLiveData<Result>()
    private val foreverObservers = mutableListOf<() -> Unit>()
    init {
        observeProducers()
    }

    private fun observeProducers() {
        repository.allFavorites
            .observeForeverIn(foreverObservers) {
                if (it.isEmpty()) {
                    // Calling setValue is valid here because LiveData delivers observer callbacks
                    // on the main thread.
                    state.setValue(Result.Idle)
                } else {
                    state.setValue(Result.Success(it))
                }
            }
    }

    fun state(): LiveData<Result> = state

    override fun onCleared() {
        foreverObservers.removeAllObservers()
        super.onCleared()
    }
}
