/*
 * Data access for the coming_soon table: keyed inserts and updates, deletes, a lookup by
 * contentId, and two listings ordered newest first by publicationDate. getAllComingSoon emits
 * again whenever the table changes, while getAllComingSoonList reads the same rows once.
 */
package com.drabenor.apps.pelisvideosplus.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.ComingSoon

@Dao
interface ComingSoonDao {

    /**
     * Returns the rowId of the stored row; any existing row with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertComingSoon(comingSoon: ComingSoon): Long?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateComingSoons(comingSoons: Array<ComingSoon>)

    @Delete
    suspend fun deleteComingSoons(comingSoons: Array<ComingSoon>)

    @Query("DELETE FROM coming_soon")
    suspend fun deleteAll()

    /**
     * Because of LIMIT 1, only one row comes back if several share a contentId, and null comes
     * back when none match.
     */
    @Query("SELECT * FROM coming_soon WHERE contentId = :contentId LIMIT 1")
    suspend fun getComingSoonById(contentId: Long): ComingSoon?

    @Query("SELECT * FROM coming_soon ORDER BY publicationDate DESC")
    fun getAllComingSoon(): LiveData<List<ComingSoon>>

    @Query("SELECT * FROM coming_soon ORDER BY publicationDate DESC")
    suspend fun getAllComingSoonList(): List<ComingSoon>
}
