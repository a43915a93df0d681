/*
 * Backs a saga detail screen: loadSaga hands back the saga LiveData from the settings repository,
 * while favorite status flows through favoriteState as Result values. loadMovies looks up the id
 * on the IO dispatcher and posts Success(1) when it is a favorite or Success(2) when it is not.
 * toggleFavorite posts Loading, then removes an existing favorite with Success(4) or stores a new
 * one with Success(3).
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Favorite
import app.model.SagaEntity
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SagaDetailActivityViewModel : ViewModel() {

    private val favoriteRepository = RepositoryProvider.getUserRepository()

    private val favoriteState = MutableLiveData<Result>()

    fun getFavoriteState(): LiveData<Result> = favoriteState

    fun loadSaga(id: Long): LiveData<SagaEntity> {
        val result = RepositoryProvider.getSettingsRepository().getSagaById(id)
        return result
    }

    /**
     * Unlike toggleFavorite, emits no Loading state before the lookup.
     */
    fun loadMovies(id: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val content = favoriteRepository.getFavoriteById(id)
                if (content != null) {
                    favoriteState.postValue(Result.Success(1))
                } else {
                    favoriteState.postValue(Result.Success(2))
                }
            }
        }
    }

    fun toggleFavorite(content: SagaEntity) {
        // Set directly with value, so toggleFavorite must be called on the main thread; the IO
        // block below uses postValue instead.
        favoriteState.value = Result.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val file = favoriteRepository.getFavoriteById(content.id)
                if (file != null) {
                    favoriteRepository.deleteFavorite(file)
                    favoriteState.postValue(Result.Success(4))
                } else {
                    // New favorites are typed "Saga", leave the third field empty and are stamped
                    // with the current time in milliseconds.
                    val data = Favorite(
                        content.id,
                        content.title,
                        "",
                        "Saga",
                        content.cover,
                        System.currentTimeMillis()
                    )
                    favoriteRepository.insertFavorite(data)
                    favoriteState.postValue(Result.Success(3))
                }
            }
        }
    }

}
