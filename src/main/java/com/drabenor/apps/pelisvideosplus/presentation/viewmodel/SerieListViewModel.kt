package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import app.model.Content

class SerieListViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application

    private val favoriteRepository = RepositoryProvider.favoriteRepository

    private val contentData = MutableLiveData<List<Content>>()
    val contentList: LiveData<List<Content>> get() = contentData

    private var contentSource: LiveData<List<Content>>? = null
    private val contentObserver = Observer<List<Content>> { data ->
        contentData.value = data
    }

    fun loadContent() {
        contentSource?.removeObserver(contentObserver)
        // The observer stays registered until the next load or until the ViewModel is cleared,
        // so contentList follows every later emission of fetchAllContent, not just the first.
        val source = favoriteRepository.fetchAllContent()
        source.observeForever(contentObserver)
        contentSource = source
    }

    override fun onCleared() {
        contentSource?.removeObserver(contentObserver)
        contentSource = null
        super.onCleared()
    }

}
