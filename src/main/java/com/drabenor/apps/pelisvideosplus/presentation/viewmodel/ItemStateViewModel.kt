package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result

class ItemStateViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application
    private val commentRepository = RepositoryProvider.commentRepository
    private val itemData = MutableLiveData<Result>()
    val castsState: LiveData<Result> get() = itemData

    fun loadCasts(id: Int) {
        // Loading is published first. fetchCast then writes its result directly into itemData, so
        // castsState ends in whatever state the repository posts.
        itemData.value = Result.Loading
        commentRepository.fetchCast(id, itemData)
    }
}
