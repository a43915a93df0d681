/*
 * Backs a series detail screen: it loads the series and its utility record, toggles and checks
 * favorite status, and serves paged chapter lists. Favorite results go to favoriteStatus as Result
 * codes, 1 or 2 from validateFavorite and 3 or 4 from addFavorite, so one observer can tell a
 * check from a toggle. Chapter paging is driven by pageNumber: setNovelaId attaches a permanent
 * observer that copies each page into currentPage and, for a non-zero id, starts getChapters,
 * whose PagingData lands in chapters. onCleared detaches that observer.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData

import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.model.Chapter
import app.model.Favorite
import app.model.Serie
import app.model.SerieUtility

class NovelaDetailActivityViewModel : ViewModel() {

    private var novelaId: Long = 0

    private val favoriteRepository = RepositoryProvider.userRepository
    private val chapterRepository = RepositoryProvider.commentRepository

    val favoriteStatus = MutableLiveData<Result>()

    private val chaptersPages = MutableLiveData<PagingData<Chapter>>()
    val chaptersState = MutableLiveData<Result>()
    var currentPage: Int = 1
        private set
    val pageNumber = MutableLiveData(1)
    private var pageObserver: Observer<Int>? = null

    private val chaptersObserver = Observer<List<Chapter>> { list ->
        val chapterList = mutableListOf<Chapter>()
        for (c in list) {
            chapterList.add(c)
        }
    }

   /**
    * Toggles the favorite: an existing entry is deleted, otherwise a new one is inserted and
    * stamped with the current time. Loading is set with setValue, so this must be called on the
    * main thread, while results are posted from the coroutine.
    */
   fun addFavorite(content: Serie) {
       favoriteStatus.setValue(Result.Loading)
        viewModelScope.launch {
            val favo = favoriteRepository.getFavoriteById(content.id)
            if(favo != null) {
                favoriteRepository.deleteFavorite(favo)
                favoriteStatus.postValue(Result.Success(4)) //Deleted
            } else {
                favoriteRepository.insertFavorite(Favorite(
                    content.id,
                    content.title,
                    content.synopsis,
                    content.typeContent,
                    content.cover,
                    System.currentTimeMillis()
                ))
                favoriteStatus.postValue(Result.Success(3)) //Saved
            }
        }
   }

    fun loadChaptersPage(page: Int) {
        // The same LiveData is handed to fetchCastAlt along with the page number.
        chaptersState.setValue(Result.Loading)
        chapterRepository.fetchCastAlt(page, chaptersState)
    }

    fun loadNovela(id: Long): LiveData<Serie> {
        return RepositoryProvider.subscriptionRepository.getSeriePresentationById(id)
    }

    fun loadSerie(id: Long): MutableLiveData<SerieUtility> {
        return RepositoryProvider.subscriptionRepository.getSerieUtility(id)
    }

    val chapters: LiveData<PagingData<Chapter>> get() = chaptersPages

    fun setNovelaId(id: Long) {
        novelaId = id
        // Removing the previous observer keeps repeated calls from stacking several page
        // listeners.
        pageObserver?.let { pageNumber.removeObserver(it) }
        val observer = Observer<Int> { currentPage ->
            this.currentPage = currentPage
            if (id != 0L) getChapters(id)
        }
        pageObserver = observer
        // pageNumber starts at 1, so registering fires the observer at once and loads page 1 for a
        // non-zero id.
        pageNumber.observeForever(observer)
    }

    fun setCurrentPage(page: Int) {
        // Unlike a change to pageNumber, this starts no load.
        currentPage = page
    }

    fun validateFavorite(id: Long) {
        viewModelScope.launch {
            val favo = favoriteRepository.getFavoriteById(id)
            if(favo != null) {
                favoriteStatus.postValue(Result.Success(1)) //Favorite exists
            } else {
                favoriteStatus.postValue(Result.Success(2)) //Favorite not exists
            }
        }
    }

    private fun getChapters(id: Long) {
        viewModelScope.launch {
            val flow = RepositoryProvider.subscriptionRepository.getPagedSerieChapters(id, currentPage)
            // Each emission replaces the current PagingData value; viewModelScope runs on the main
            // dispatcher, so setValue is allowed here.
            flow.collectLatest {
                chaptersPages.setValue(it)
            }
        }
    }

    override fun onCleared() {
        // Without this, observeForever would keep the observer, and through it this ViewModel,
        // referenced after clearing.
        pageObserver?.let { pageNumber.removeObserver(it) }
        pageObserver = null
        super.onCleared()
    }

}
