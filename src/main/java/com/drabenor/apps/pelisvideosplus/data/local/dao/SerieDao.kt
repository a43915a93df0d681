/*
 * Declares the Room queries and writes for the serie table. LiveData reads re-run whenever the
 * table changes, PagingSource reads feed paged lists, and suspend calls do one-off reads and
 * writes. Every insert or update uses REPLACE, so an existing row with the same key is removed and
 * written again.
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
import app.model.Serie

@Dao
interface SerieDao {

    /**
     * Newest publicationDate comes first, so with the default limit a type holding 30 rows yields
     * only its 20 most recent.
     */
    @Query("SELECT * from serie WHERE typeContent = :typeContent ORDER BY publicationDate DESC LIMIT :limit")
    fun getAllSeries(typeContent: String, limit: Int = 20): LiveData<List<Serie>>

    @Query("SELECT * from serie WHERE typeContent = :typeContent ORDER BY releaseDate DESC")
    fun observeByType(typeContent: String): LiveData<List<Serie>>

    @Query("SELECT * from serie WHERE typeContent = :typeContent ORDER BY releaseDate DESC")
    fun pagedByType(typeContent: String): PagingSource<Int, Serie>

    /**
     * LIKE matches the argument exactly as given, so the caller must add any % wildcards; a bare
     * word matches only whole share values.
     */
    @Query("SELECT * from serie WHERE share LIKE:query ORDER BY publicationDate DESC")
    fun pagedByShare(query: String): PagingSource<Int, Serie>

    @Query("SELECT * FROM serie WHERE standardTitle LIKE :query OR originalTitle LIKE :query ORDER BY releaseDate DESC")
    fun searchPaged(query: String): PagingSource<Int, Serie>

    @Query("SELECT * FROM serie WHERE typeContent = :typeContent AND genres LIKE:genres ORDER BY publicationDate DESC LIMIT :limitItems")
    fun observeByTypeAndGenre(typeContent: String, genres: String, limitItems: Int): LiveData<List<Serie>>

    /**
     * RANDOM() is evaluated on every re-run, so any write to the serie table reshuffles the
     * emitted list.
     */
    @Query("SELECT * FROM serie WHERE typeContent = :typeContent ORDER BY RANDOM() LIMIT :limitItems")
    fun observeRandomByType(typeContent: String, limitItems: Int): LiveData<List<Serie>>

    @Query("SELECT * FROM serie WHERE standardTitle LIKE:query OR originalTitle LIKE:query ORDER BY releaseDate DESC LIMIT :limitItems")
    fun observeSearch(query: String, limitItems: Int): LiveData<List<Serie>>

    @Query("SELECT * from serie WHERE id = :serieId")
    fun observeById(serieId: Long): LiveData<Serie>

    // Query para obtener series nuevas con capitulos lanzados
    @Query("SELECT * from serie WHERE typeContent =:typeContent AND (expirationNewChapter > :dateActual) ORDER BY expirationNewChapter DESC")
    fun observeNewChapters(typeContent: String, dateActual: Long): LiveData<List<Serie>>

    /**
     * cast is quoted because CAST is an SQL keyword, and castName needs its own wildcards, for
     * example %Name%.
     */
    @Query("SELECT * FROM serie WHERE `cast` LIKE:castName ORDER BY releaseDate DESC LIMIT :limitItems")
    fun observeByCast(castName: String, limitItems: Int): LiveData<List<Serie>>

    /**
     * Returns the new row ids in the same order as items.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(items: ArrayList<Serie>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArray(items: Array<Serie>)

    @Query("SELECT * from serie WHERE id = :serieId")
    suspend fun getById(serieId: Long): Serie?

    @Query("DELETE FROM serie WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(serie: Serie): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateArray(items: Array<Serie>)

    @Delete
    suspend fun deleteArray(items: Array<Serie>)

    @Query("DELETE FROM serie")
    suspend fun deleteAll()

    /**
     * Same lookup as getById, with LIMIT 1 stopping after the first row.
     */
    @Query("SELECT * from serie WHERE id = :id LIMIT 1")
    suspend fun findById(id: Long): Serie?
}
