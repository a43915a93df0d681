/*
 * Data access for the movie_utility table. Its rows are found by movieId and hold the progress
 * fields timeDisplayed, runningTime and dateDisplayed. They feed single lookups, a full listing
 * and a continue-watching list.
 */
package com.drabenor.apps.pelisvideosplus.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.Movie2

@Dao
interface MovieUtilityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovieUtility(movieUtility: Movie2): Long?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateMovieUtilities(movieUtilities: Array<Movie2>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovieUtilities(movieUtilities: Array<Movie2>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(movieUtilities: ArrayList<Movie2>): List<Long>

    @Delete
    suspend fun deleteMovieUtilities(movieUtilities: Array<Movie2>)

    @Query("DELETE FROM movie_utility")
    suspend fun deleteAll()

    /**
     * Returns null when no row exists for the movieId.
     */
    @Query("SELECT * from movie_utility WHERE movieId = :movieId LIMIT 1")
    suspend fun getMovieUtilityByMovieId(movieId: Long): Movie2?

    @Query("SELECT * from movie_utility WHERE movieId = :movieId")
    fun getMovieUtilityLive(movieId: Long): LiveData<Movie2>

    @Query("SELECT * from movie_utility ORDER BY publicationDate DESC")
    fun getAllMovieUtilities(): LiveData<List<Movie2>>

    /**
     * Keeps rows watched for at least 180000 but stopped at least 180000 before runningTime; a
     * runningTime of 0 removes the upper bound. Example with runningTime 1000000: timeDisplayed
     * 500000 is listed, 900000 is above 820000 and dropped, and 100000 is below the lower bound.
     * The most recently watched rows come first.
     */
    @Query(
        "SELECT * FROM movie_utility WHERE timeDisplayed >= 180000 " +
            "AND (timeDisplayed <= (runningTime-180000) OR runningTime==0) " +
            "ORDER BY dateDisplayed DESC"
    )
    fun getContinueWatching(): LiveData<List<Movie2>>
}
