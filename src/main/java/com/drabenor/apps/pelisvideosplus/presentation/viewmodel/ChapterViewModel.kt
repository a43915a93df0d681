/*
 * Exposes one chapter lookup: getChapter passes the id straight to the series repository from
 * RepositoryProvider and returns its LiveData unchanged.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.drabenor.apps.pelisvideosplus.data.repository.SeriesRepository
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import app.model.Chapter

class ChapterViewModel : ViewModel() {

    private val repository: SeriesRepository = RepositoryProvider.subscriptionRepository

    fun getChapter(chapterId: String): LiveData<Chapter> {
        return repository.getChapterByChapterId(chapterId)
    }
}
