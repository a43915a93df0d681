/*
 * Feeds the home screen from three repository sources. Recent "Novela" content goes straight into
 * content, while the newest novels and the "novelas" by priority pass through
 * ListResultHelper.publish with AnimeMapper into premiumNovelas and novelas. observeNovelas picks
 * how long to listen from its code, and the permanent observers are tracked in foreverObservers so
 * they can be dropped on a repeated call and in onCleared. removeSerie only forwards the deletion
 * to the repository.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mapper.AnimeMapper
import app.model.Content
import app.model.SerieUtility
import app.model2.SeriePresentation
import com.drabenor.apps.pelisvideosplus.data.repository.ListResultHelper
import com.drabenor.apps.pelisvideosplus.data.repository.SeriesRepository
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeForeverIn
import com.drabenor.apps.pelisvideosplus.utilities.removeAllObservers
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever

class HomeViewModel() : ViewModel() {

    val repository: SeriesRepository

    init {
        repository = RepositoryProvider.getSubscriptionRepository()
    }

    val premiumNovelas = MutableLiveData<List<SeriePresentation>>()
    val content = MutableLiveData<List<Content>>()
    val novelas = MutableLiveData<List<SeriePresentation>>()
    /**
     * Holds callbacks recorded by observeForeverIn in branch 31 and run by removeAllObservers;
     * branch 32 adds nothing to this list.
     */
    private val foreverObservers = mutableListOf<() -> Unit>()


    fun observeNovelas(darks: Int) {
        // 31 keeps observing the sources, 32 takes each of them only once
        when (darks) {
            31 -> {
                // A repeated call first removes the observers of the previous one.
                foreverObservers.removeAllObservers()
                repository.getRecentlyMoviesUtilities("Novela").observeForeverIn(foreverObservers) {
                    content.value = it
                }

                repository.getNewestNovelsPresentation().observeForeverIn(foreverObservers) { last ->
                    ListResultHelper.publish(last, "it", AnimeMapper, last, premiumNovelas)
                }

                repository.getMoviesByPriority("novelas").observeForeverIn(foreverObservers) { last ->
                    ListResultHelper.publish(last, "it", AnimeMapper, last, novelas)
                }
            }

            // This branch leaves foreverObservers untouched, so observers from an earlier 31 call
            // keep updating the LiveData; any other code matches no branch and does nothing.
            32 -> {
                repository.getRecentlyMoviesUtilities("Novela").observeOnceForever {
                    content.value = it
                }

                repository.getNewestNovelsPresentation().observeOnceForever { last ->
                    ListResultHelper.publish(last, "it", AnimeMapper, last, premiumNovelas)
                }

                repository.getMoviesByPriority("novelas").observeOnceForever { last ->
                    ListResultHelper.publish(last, "it", AnimeMapper, last, novelas)
                }
            }

        }
    }

    fun removeSerie(serie: SerieUtility) {
        repository.deleteSerieUtility(serie)
    }

    /**
     * Runs removeAllObservers so the sources observed in branch 31 no longer hold callbacks that
     * write into this ViewModel after it is cleared.
     */
    override fun onCleared() {
        foreverObservers.removeAllObservers()
        super.onCleared()
    }
}
