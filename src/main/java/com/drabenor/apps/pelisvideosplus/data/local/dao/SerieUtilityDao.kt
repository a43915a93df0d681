/*
 * Declares Room access for the serie_utility table, whose rows are looked up by serieId. Suspend
 * writes replace conflicting rows, and LiveData reads re-run on table changes.
 */
package com.drabenor.apps.pelisvideosplus.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.SerieUtility

@Dao
interface SerieUtilityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: SerieUtility): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArray(items: Array<SerieUtility>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(items: ArrayList<SerieUtility>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateArray(items: Array<SerieUtility>)

    /**
     * Returns how many of the given rows were found and deleted.
     */
    @Delete
    suspend fun deleteArray(items: Array<SerieUtility>): Int

    @Query("DELETE FROM serie_utility")
    suspend fun deleteAll()

    /**
     * LIMIT 1 returns a single row even if several share the serieId.
     */
    @Query("SELECT * from serie_utility WHERE serieId = :contentId LIMIT 1")
    suspend fun findByContentId(contentId: Long): SerieUtility?

    @Query("SELECT * from serie_utility WHERE serieId = :serieId")
    fun observeBySerieId(serieId: Long): LiveData<SerieUtility?>

    @Query("SELECT * from serie_utility ORDER BY publicationDate DESC")
    fun observeAll(): LiveData<List<SerieUtility>>

    /**
     * Only rows with timeDisplayed of at least 2 are listed, so a value of 1 is left out, and the
     * most recently displayed come first.
     */
    @Query("SELECT * FROM serie_utility WHERE timeDisplayed >= 2 ORDER BY dateDisplayed DESC")
    fun observeDisplayed(): LiveData<List<SerieUtility>>

    @Query("SELECT * FROM serie_utility WHERE typeContent=:typeContent AND (timeDisplayed >= 2) ORDER BY dateDisplayed DESC")
    fun observeDisplayedByType(typeContent: String): LiveData<List<SerieUtility>>
}
