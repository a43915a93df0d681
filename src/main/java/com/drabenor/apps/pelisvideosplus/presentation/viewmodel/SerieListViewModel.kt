package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import app.model.Content

class SerieListViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application

    private val favoriteRepository = RepositoryProvider.favoriteRepository

    private val contentData = MutableLiveData<List<Content>>()
    val contentList: LiveData<List<Content>> get() = contentData

    fun loadContent() {
        // The observer stays registered, so contentList follows every later emission of
        // fetchAllContent, not just the first.
        favoriteRepository.fetchAllContent().observeForever { data ->
            contentData.value = data
        }
    }

}
