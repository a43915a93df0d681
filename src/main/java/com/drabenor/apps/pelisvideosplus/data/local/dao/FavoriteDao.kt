/*
 * Data access for the favorite table. Favorites are looked up by contentId and listed newest first
 * by date.
 */
package com.drabenor.apps.pelisvideosplus.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.Favorite

@Dao
interface FavoriteDao {

    /**
     * REPLACE means saving a favorite that is already stored overwrites the row with the same
     * primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(favorite: Favorite): Long?

    @Delete
    suspend fun deleteFavorites(favorites: Array<Favorite>)

    @Query("DELETE FROM favorite")
    suspend fun deleteAll()

    /**
     * Returns null when the content has no favorite row.
     */
    @Query("SELECT * FROM favorite WHERE contentId = :contentId LIMIT 1")
    suspend fun getFavoriteByContentId(contentId: Long): Favorite?

    @Query("SELECT * FROM favorite ORDER BY date DESC")
    fun getAllFavorites(): LiveData<List<Favorite>>

    /**
     * Emits null while no favorite row exists for the content, and a new value after one is
     * inserted or deleted.
     */
    @Query("SELECT * FROM favorite WHERE contentId = :contentId")
    fun getFavoriteLiveByContentId(contentId: Long): LiveData<Favorite>
}
