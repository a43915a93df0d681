/*
 * Wraps the favorites DAO. Reads come back as LiveData, or as a suspend lookup by content id, and
 * inserts and deletes are suspend calls. One repository is shared through getInstance, created
 * under a lock.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.LiveData
import app.model.Favorite
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.data.local.dao.FavoriteDao

class FavoritesRepository {
    private val favoriteDao: FavoriteDao =
        MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getFavoriteDao()

    /**
     * A getter, so each access calls the DAO again instead of reusing one LiveData.
     */
    val allFavorites: LiveData<List<Favorite>>
        get() = favoriteDao.getAllFavorites()

    suspend fun getFavoriteById(contentId: Long): Favorite? {
        return favoriteDao.getFavoriteByContentId(contentId)
    }

    suspend fun insertFavorite(favorite: Favorite) {
        favoriteDao.insertFavorite(favorite)
    }

    suspend fun deleteFavorite(favorite: Favorite) {
        // The DAO deletes by array, so the single favorite goes in a one-element array.
        favoriteDao.deleteFavorites(arrayOf(favorite))
    }

    companion object {
        @Volatile
        private var INSTANCE: FavoritesRepository? = null

        /**
         * The second check inside synchronized keeps two racing threads from creating two
         * repositories.
         */
        fun getInstance(): FavoritesRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: FavoritesRepository().also { INSTANCE = it }
            }
    }
}
