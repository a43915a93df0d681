package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.ViewModel

import com.drabenor.apps.pelisvideosplus.data.repository.MovieRepository2
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider

class RepositoryHolderViewModel : ViewModel() {

    /**
     * Resolved once, so repository returns the same instance for this ViewModel's lifetime.
     */
    val repository: MovieRepository2 = RepositoryProvider.getFavoriteRepository()

}
