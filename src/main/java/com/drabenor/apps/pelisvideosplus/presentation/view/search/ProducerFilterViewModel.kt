/*
 * Fetches recommended content from the repository and republishes it through a MutableLiveData; a
 * caller observes getProducers and then calls loadProducers to start each request.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Content as NewContent
import com.drabenor.apps.pelisvideosplus.data.repository.MovieRepository2
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever

class ProducerFilterViewModel : ViewModel() {
    private val repository: MovieRepository2 = RepositoryProvider.getFavoriteRepository()
    private val producersLiveData = MutableLiveData<List<NewContent>>()

    private fun getRecommendeds() {
        // Copies the list the repository delivers into producersLiveData, where observers of
        // getProducers pick it up.
        repository.getRecommendations(8).observeOnceForever { producersLiveData.value = it }
    }

    fun getProducers() = producersLiveData
    fun loadProducers() {
        getRecommendeds()
    }
}
