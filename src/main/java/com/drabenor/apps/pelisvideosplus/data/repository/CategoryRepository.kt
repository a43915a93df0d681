/*
 * Serves saga and movie data from the Room database as LiveData or paging flows. It turns free
 * text into wildcard patterns for title search and checks over HTTP whether a content URL answers.
 * Both DAOs come from MoviesDatabase.getDatabase with the application context. getInstance hands
 * out one shared repository, created under a lock.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.model.Movie
import app.model.SagaEntity
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.data.local.dao.MovieDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.SagaDao
import com.drabenor.apps.pelisvideosplus.utilities.simplifyTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class CategoryRepository {
    private val sagaDao: SagaDao =
        MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getSagaDao()
    private val movieDao: MovieDao =
        MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getMovieDao()

    fun getFeatured(limitItems: Int): LiveData<List<SagaEntity>> {
        return sagaDao.getRecentSagas(limitItems)
    }

    fun getSagaById(id: Long): LiveData<SagaEntity> {
        return sagaDao.getSagaLive(id)
    }

    fun getMoviesBySaga(sagaId: Long, limitItems: Int = 100): LiveData<List<Movie>> {
        return movieDao.getSagaMovies(sagaId, limitItems)
    }

    fun pagedSagas(): Flow<PagingData<SagaEntity>> {
        // Loads sagas in pages of 30. With placeholders on, unloaded rows show as empty slots, and
        // at most 500 items are held before older pages are dropped.
        return Pager(PagingConfig(pageSize = 30, enablePlaceholders = true, maxSize = 500)) {
            sagaDao.getAllSagasPaged()
        }.flow
    }

    fun searchSagas(query: String, limitItems: Int = 200): LiveData<List<SagaEntity>> {
        // The simplified query is wrapped in % on both sides, so it may match anywhere in the
        // title. limitItems caps the number of rows returned.
        return sagaDao.getSagasByTitle("%" + simplifyTitle(query) + "%", limitItems)
    }

    /**
     * Keeps one DAO source at a time. Each new query text first detaches resultObserver from the
     * previous source, so results for an old query stop reaching contentListener. It then either
     * queries again or, for empty text, posts an empty list.
     */
    fun search(query: MutableLiveData<String>, limit: Int = 4): MutableLiveData<List<Any>> {
        val contentListener = MutableLiveData<List<Any>>()
        var source: LiveData<List<SagaEntity>>? = null
        // Copies each DAO list into a new ArrayList<Any>, which matches the element type of
        // contentListener.
        val resultObserver = Observer<List<SagaEntity>> { list ->
            contentListener.value = ArrayList<Any>(list)
        }
        query.observeForever { text ->
            source?.removeObserver(resultObserver)
            source = null
            if (text.isNotEmpty()) {
                source = sagaDao.getSagasByTitle("%" + simplifyTitle(text) + "%", limit).also {
                    it.observeForever(resultObserver)
                }
            } else {
                // Posting an empty list rather than nothing means a cleared search box also clears
                // the results shown.
                contentListener.value = ArrayList()
            }
        }
        return contentListener
    }

    // The content counts as available when its URL answers 200.
    suspend fun checkMovieAvailable(contentUrl: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val connection = URL(contentUrl).openConnection() as HttpURLConnection
            try {
                connection.responseCode == HttpURLConnection.HTTP_OK
            } finally {
                // Runs whether reading the status succeeds or throws, so the connection is
                // released before the result or the exception leaves.
                connection.disconnect()
            }
        } catch (e: IOException) {
            false
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: CategoryRepository? = null

        /**
         * The volatile read skips the lock once the instance exists. The second check inside
         * synchronized stops two threads that both saw null from creating two repositories.
         */
        fun getInstance(): CategoryRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: CategoryRepository().also { INSTANCE = it }
            }
    }
}
