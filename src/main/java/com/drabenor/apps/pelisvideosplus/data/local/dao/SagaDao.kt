/*
 * Data access for the saga table: keyed writes, a lookup by id, a paged listing and a size-limited
 * listing both ordered newest first by publicationDate, and a title search.
 */
package com.drabenor.apps.pelisvideosplus.data.local.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.SagaEntity

@Dao
interface SagaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSaga(saga: SagaEntity): Long?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSagas(sagas: Array<SagaEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSagas(sagas: Array<SagaEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(sagas: ArrayList<SagaEntity>): List<Long>

    @Delete
    suspend fun deleteSagas(sagas: Array<SagaEntity>)

    @Query("DELETE FROM saga")
    suspend fun deleteAll()

    /**
     * movieId is compared with the saga's id column; returns null when no saga matches.
     */
    @Query("SELECT * from saga WHERE id = :movieId LIMIT 1")
    suspend fun getSagaById(movieId: Long): SagaEntity?

    @Query("SELECT * from saga WHERE id = :sagaId")
    fun getSagaLive(sagaId: Long): LiveData<SagaEntity>

    /**
     * The PagingSource that Room generates invalidates itself when the saga table changes, so a
     * Pager built on it reloads.
     */
    @Query("SELECT * from saga ORDER BY publicationDate DESC")
    fun getAllSagasPaged(): PagingSource<Int, SagaEntity>

    @Query("SELECT * from saga ORDER BY publicationDate DESC LIMIT :limitItems")
    fun getRecentSagas(limitItems: Int): LiveData<List<SagaEntity>>

    /**
     * Searches only standardTitle, unlike searchMovies, which also checks originalTitle; the
     * caller supplies the query's wildcards.
     */
    @Query("SELECT * FROM saga WHERE standardTitle LIKE:query ORDER BY publicationDate DESC LIMIT :limitItems")
    fun getSagasByTitle(query: String, limitItems: Int): LiveData<List<SagaEntity>>
}
