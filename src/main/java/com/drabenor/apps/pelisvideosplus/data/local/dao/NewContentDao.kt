/*
 * Data access for the new_content table. Most listings keep only rows whose expirationDate is on
 * or after the dateActual passed in, newest publicationDate first, capped at 40 rows. dateActual
 * is compared numerically with expirationDate, so the caller must use the same time unit the rows
 * were stored in. Writes use the same keyed REPLACE inserts and updates as the other DAOs.
 */
package com.drabenor.apps.pelisvideosplus.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.Content

@Dao
interface NewContentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewContent(newContent: Content): Long?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateNewContents(newContents: Array<Content>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewContents(newContents: Array<Content>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(newContents: ArrayList<Content>): List<Long>

    @Delete
    suspend fun deleteNewContents(newContents: Array<Content>)

    @Query("DELETE FROM new_content")
    suspend fun deleteAll()

    @Query("SELECT * from new_content WHERE id = :id LIMIT 1")
    suspend fun getNewContentById(id: Long): Content?

    @Query("SELECT * FROM new_content WHERE typeContent =:typeContent AND expirationDate >= :dateActual ORDER BY publicationDate DESC LIMIT 40")
    fun getNewContentByType(typeContent: String, dateActual: Long): LiveData<List<Content>>

    /**
     * Returns rows of the given typeContent together with every unexpired 'Saga' row.
     */
    @Query("SELECT * FROM new_content WHERE (typeContent = :typeContent OR typeContent = 'Saga') AND expirationDate >= :dateActual ORDER BY publicationDate DESC LIMIT 40")
    fun getNewContentByTypeOrSaga(typeContent: String, dateActual: Long): LiveData<List<Content>>

    /**
     * The type filter is fixed to 'Película' and 'Saga'. With dateActual 1000, a row expiring at
     * 1000 is kept and a row expiring at 999 is dropped.
     */
    @Query("SELECT * FROM new_content WHERE (typeContent = 'Película' OR typeContent = 'Saga') AND expirationDate >= :dateActual ORDER BY publicationDate DESC LIMIT 40")
    fun getNewContentActive(dateActual: Long): LiveData<List<Content>>

    /**
     * Filters the same way as getNewContentByType: at most 40 unexpired rows of one type.
     */
    @Query("SELECT * FROM new_content WHERE typeContent = :typeContent AND expirationDate >= :dateActual ORDER BY publicationDate DESC LIMIT 40")
    fun getNewContentByTypeActive(typeContent: String, dateActual: Long): LiveData<List<Content>>

    /**
     * There is no expiration filter here, so expired rows can appear among the random picks. The
     * picks are shuffled again whenever the table changes.
     */
    @Query("SELECT * FROM new_content WHERE (typeContent = 'Película' OR typeContent = 'Saga') ORDER BY RANDOM() LIMIT :limit")
    fun getRandomNewContent(limit: Int): LiveData<List<Content>>
}
