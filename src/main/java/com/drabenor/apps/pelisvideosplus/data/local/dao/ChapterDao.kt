/*
 * Data access for the chapter table: writes keyed on a chapter's primary key, deletes of
 * everything or of one series or season, and reads for one series and season. Suspend functions
 * run once, off the main thread. LiveData and PagingSource queries run again whenever the chapter
 * table changes. The two SUM queries block the calling thread.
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
import app.model.Chapter

@Dao
interface ChapterDao {

    /**
     * REPLACE deletes any row with the same primary key before inserting, so inserting a stored
     * chapter again overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapter(chapter: Chapter)

    /**
     * Only rows whose primary key already exists are updated; chapters that are not stored yet are
     * skipped without error.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateChapters(chapters: Array<Chapter>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapters(chapters: Array<Chapter>)

    /**
     * Returns one rowId for each inserted chapter, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(chapters: ArrayList<Chapter>): List<Long>

    @Delete
    suspend fun deleteChapters(chapters: Array<Chapter>)

    @Query("DELETE FROM chapter")
    suspend fun deleteAll()

    /**
     * Deleting a season lets a caller refresh it by removing the old rows and then inserting the
     * new chapter set.
     */
    @Query("DELETE FROM chapter WHERE serieId = :serieId AND season = :season")
    suspend fun deleteChaptersBySeason(serieId: Long, season: Int)

    @Query("DELETE FROM chapter WHERE serieId = :serieId")
    suspend fun deleteChaptersBySerie(serieId: Long)

    /**
     * chapterId is a String here, while the other filters use a Long serieId.
     */
    @Query("SELECT * from chapter WHERE id = :chapterId LIMIT 1")
    suspend fun getChapterById(chapterId: String): Chapter?

    @Query("SELECT * from chapter")
    fun getAllChapters(): LiveData<List<Chapter>>

    /**
     * Sorted ascending by chapter, so with integer values chapter 2 comes before chapter 10.
     */
    @Query("SELECT * FROM chapter WHERE serieId = :serieId AND season = :season ORDER BY chapter ASC")
    fun getChaptersBySeason(serieId: Long, season: Int): LiveData<List<Chapter>>

    @Query("SELECT * FROM chapter WHERE serieId = :serieId AND season = :season ORDER BY chapter ASC")
    fun getChaptersPaged(serieId: Long, season: Int): PagingSource<Int, Chapter>

    /**
     * Returns only chapters that have some watch time recorded, meaning timeDisplayed is above
     * zero.
     */
    @Query("SELECT * FROM chapter WHERE serieId = :contentId AND timeDisplayed > 0")
    fun getDisplayedChapters(contentId: Long): LiveData<List<Chapter>>

    /**
     * Observers receive null when no chapter matches the series, season and chapter number.
     */
    @Query("SELECT * FROM chapter WHERE serieId = :serieId AND (season = :season AND chapter =:chapter) limit 1")
    fun getChapter(serieId: Long, season: Int, chapter: Int): LiveData<Chapter>

    @Query("SELECT * FROM chapter WHERE id = :chapterId limit 1")
    fun getChapterLiveById(chapterId: String): LiveData<Chapter>

    /**
     * Runs synchronously. Room throws if this is called on the main thread, because the builder
     * does not allow main-thread queries.
     */
    @Query("SELECT SUM(runningTime) FROM chapter WHERE serieId = :serieId")
    fun getTotalRunningTime(serieId: String): Int

    @Query("SELECT SUM(timeDisplayed) FROM chapter WHERE serieId = :serieId")
    fun getTimeDisplayedSum(serieId: String): Int
}
