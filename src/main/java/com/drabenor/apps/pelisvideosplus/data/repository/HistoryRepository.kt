package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.ContentJsonBlogger
import app.model.ResumeContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryRepository {

    // Reads the repair feeds off the main thread; the result arrives through the returned LiveData.
    fun repairContent(): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        CoroutineScope(Dispatchers.IO).launch {
            repairBloggerRssContinuation(result)
        }
        return result
    }

    // Stores each feed item again and returns what was stored.
    suspend fun repairContent(items: List<ContentJsonBlogger>): List<ResumeContent> {
        return items.map { content ->
            ResumeContent().also { MovieRepository2.getInstance().saveContent(content, it) }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: HistoryRepository? = null

        fun getInstance(): HistoryRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: HistoryRepository().also { INSTANCE = it }
            }
    }
}
