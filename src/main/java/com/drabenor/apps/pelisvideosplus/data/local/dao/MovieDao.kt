/*
 * Data access for the movie table: keyed writes, lookups by id, and many filtered listings
 * returned as LiveData, which runs again on table changes, or as a PagingSource, which loads in
 * pages. Every LIKE parameter is used exactly as passed, so the caller must add any % wildcards. A
 * value without wildcards behaves like an equality test that ignores ASCII case.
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
import app.model.Movie

@Dao
interface MovieDao {

    /**
     * Returns the new rowId; a movie whose primary key is already stored replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovie(movie: Movie): Long?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateMovies(movies: Array<Movie>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovies(movies: Array<Movie>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(movies: ArrayList<Movie>): List<Long>

    @Delete
    suspend fun deleteMovies(movies: Array<Movie>)

    @Query("DELETE FROM movie")
    suspend fun deleteAll()

    /**
     * A match on either column is enough. When several movies match, the one with the latest
     * releaseDate is returned, and null is returned if none match.
     */
    @Query("SELECT * FROM movie WHERE (extraData LIKE:tmdbID OR originalTitle LIKE:originalTitle) ORDER BY releaseDate DESC LIMIT 1")
    suspend fun getMovieByTmdbIdOrTitle(tmdbID: String, originalTitle: String): Movie?

    @Query("SELECT * FROM movie WHERE typeContent = :typeContent AND genres LIKE:category ORDER BY publicationDate DESC LIMIT :limitItems")
    fun getMoviesByTypeAndCategory(typeContent: String, category: String, limitItems: Int): LiveData<List<Movie>>

    /**
     * Same filter with no row limit. Room pages the results, so large categories load in pages and
     * reload when the movie table changes.
     */
    @Query("SELECT * FROM movie WHERE typeContent = :typeContent AND genres LIKE:category ORDER BY publicationDate DESC")
    fun getMoviesByTypeAndCategoryPaged(typeContent: String, category: String): PagingSource<Int, Movie>

    @Query("SELECT * from movie WHERE genres LIKE:category ORDER BY publicationDate DESC LIMIT :limitItems")
    fun getMoviesByCategory(limitItems: Int, category: String): LiveData<List<Movie>>

    @Query("SELECT * from movie WHERE id = :movieId LIMIT 1")
    suspend fun getMovieById(movieId: Long): Movie?

    @Query("SELECT * from movie WHERE id = :movieId")
    suspend fun getMovieByIdNow(movieId: Long): Movie?

    @Query("SELECT * from movie WHERE id = :movieId")
    fun getMovieLive(movieId: Long): LiveData<Movie>

    /**
     * The typeContent values are fixed in the SQL. year is a LIKE pattern, so '2010%' matches
     * release dates that start with those characters. At most 40 rows are returned.
     */
    @Query("SELECT * from movie WHERE (typeContent = 'peliculas' OR typeContent = 'Saga') AND releaseDate LIKE:year ORDER BY publicationDate DESC LIMIT 40")
    fun getMoviesByYear(year: String): LiveData<List<Movie>>

    @Query("SELECT * from movie ORDER BY releaseDate DESC")
    fun getAllMovies(): LiveData<List<Movie>>

    @Query("SELECT * from movie WHERE typeContent = :typeContent AND shareVideo LIKE:query ORDER BY publicationDate DESC")
    fun getSharedMoviesPaged(typeContent: String, query: String): PagingSource<Int, Movie>

    /**
     * movieId is compared with sagaId, so this returns the movies of one saga, oldest releaseDate
     * first.
     */
    @Query("SELECT * from movie WHERE sagaId = :movieId ORDER BY releaseDate ASC LIMIT :limitItems")
    fun getSagaMovies(movieId: Long, limitItems: Int): LiveData<List<Movie>>

    @Query("SELECT * FROM movie WHERE (standardTitle LIKE:query OR originalTitle LIKE:query) ORDER BY releaseDate DESC LIMIT :limitItems")
    fun searchMovies(query: String, limitItems: Int): LiveData<List<Movie>>

    @Query("SELECT * FROM movie WHERE (standardTitle LIKE :query OR originalTitle LIKE :query) ORDER BY releaseDate DESC")
    fun searchMoviesPaged(query: String): PagingSource<Int, Movie>

    /**
     * SQLite shuffles again on every run, so observers get a new random selection each time the
     * movie table changes.
     */
    @Query("SELECT * FROM movie ORDER BY RANDOM() LIMIT :limitItems")
    fun getRandomMovies(limitItems: Int): LiveData<List<Movie>>

    /**
     * cast is wrapped in backticks because CAST is an SQL keyword.
     */
    @Query("SELECT * FROM movie WHERE `cast` LIKE:castName ORDER BY releaseDate DESC LIMIT :limitItems")
    fun getMoviesByCast(castName: String, limitItems: Int): LiveData<List<Movie>>

    /**
     * When releaseDate holds text, the comparison is by character order: '2005-12-31' and '2006'
     * pass, but '2006-01-01' sorts after '2006' and is left out.
     */
    @Query("SELECT * FROM movie WHERE releaseDate <= '2006' ORDER BY publicationDate DESC")
    fun getMoviesPaged(): PagingSource<Int, Movie>

    /**
     * Same releaseDate filter as getMoviesPaged, limited to limitItems rows, newest
     * publicationDate first.
     */
    @Query("SELECT * FROM movie WHERE releaseDate <= '2006' ORDER BY publicationDate DESC LIMIT :limitItems")
    fun getRecentMovies(limitItems: Int): LiveData<List<Movie>>
}
