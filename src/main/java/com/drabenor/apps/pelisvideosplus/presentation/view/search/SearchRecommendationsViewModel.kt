package com.drabenor.apps.pelisvideosplus.presentation.view.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.observeForeverIn
import com.drabenor.apps.pelisvideosplus.utilities.removeAllObservers

class SearchRecommendationsViewModel : ViewModel() {

    private val queryLiveData = MutableLiveData<String>()
    /**
     * One LiveData carries every source, and the key tells them apart. Active observers get each
     * pair synchronously; an inactive one sees only the last pair.
     */
    private val resultsLiveData = MutableLiveData<Pair<Int, List<Any>>>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val foreverObservers = mutableListOf<() -> Unit>()

    // Number of sources that have emitted since the last reset.
    private var loadedSourceCount: Int = 0

    // Set by each source to tell whether its list was trimmed to three items.
    private val statusLiveData = MutableLiveData(0)

    /**
     * All three sources watch the same queryLiveData, so one search() call reaches each of them.
     */
    init {
        // Each source emits its (at most three) items under its own key: 20, 21 or 22.
        RepositoryProvider.getFavoriteRepository().search(queryLiveData).observeForeverIn(foreverObservers) { list ->
            onFirstListLoaded(list)
        }
        RepositoryProvider.getSubscriptionRepository().getSeriePresentations(queryLiveData).observeForeverIn(foreverObservers) { list ->
            onSecondListLoaded(list)
        }
        RepositoryProvider.getSettingsRepository().search(queryLiveData).observeForeverIn(foreverObservers) { list ->
            onThirdListLoaded(list)
        }
    }

    /** First source: status 23 when trimmed, 26 otherwise. */
    private fun onFirstListLoaded(list: List<Any>) {
        // For example, 5 items give the first 3 and status 23, while 3 items pass through
        // unchanged with 26.
        val items = if (list.size > 3) {
            statusLiveData.value = 23
            list.subList(0, 3)
        } else {
            statusLiveData.value = 26
            list
        }
        // Counts emissions, not distinct sources, so two emissions from one source plus one from
        // another also reach 3.
        loadedSourceCount++
        resultsLiveData.value = 20 to items
        notifyIfAllLoaded()
    }

    /** Second source: status 24 when trimmed, 27 otherwise. */
    private fun onSecondListLoaded(list: List<Any>) {
        val items = if (list.size > 3) {
            statusLiveData.value = 24
            list.subList(0, 3)
        } else {
            statusLiveData.value = 27
            list
        }
        loadedSourceCount++
        resultsLiveData.value = 21 to items
        notifyIfAllLoaded()
    }

    /** Third source: status 25 when trimmed, 28 otherwise. */
    private fun onThirdListLoaded(list: List<Any>) {
        val items = if (list.size > 3) {
            statusLiveData.value = 25
            list.subList(0, 3)
        } else {
            statusLiveData.value = 28
            list
        }
        loadedSourceCount++
        resultsLiveData.value = 22 to items
        notifyIfAllLoaded()
    }

    /** Once all 3 sources have emitted, pulse the loading flag and reset the counter. */
    private fun notifyIfAllLoaded() {
        if (loadedSourceCount < 3) return
        // setValue dispatches synchronously, so active observers see true then false. An observer
        // that becomes active later gets only false.
        loadingLiveData.value = true
        loadedSourceCount = 0
        loadingLiveData.value = false
    }

    val loading: LiveData<Boolean> get() = loadingLiveData
    val results: LiveData<Pair<Int, List<Any>>> get() = resultsLiveData
    /**
     * All sources share this value, so it holds whichever source emitted last.
     */
    val status: LiveData<Int> get() = statusLiveData
    /**
     * setValue must be called on the main thread.
     */
    fun search(query: String) { queryLiveData.value = query }

    override fun onCleared() {
        foreverObservers.removeAllObservers()
        super.onCleared()
    }
}
