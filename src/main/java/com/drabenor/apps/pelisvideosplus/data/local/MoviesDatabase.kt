/*
 * Room database that holds ten entity tables at schema version 10 and exposes one DAO per content
 * area through abstract getters, which Room implements. Callers get the shared instance from
 * getDatabase and then ask it for the DAO they need. All DAOs run on the same database, so
 * LiveData and PagingSource results from one DAO are refreshed when another DAO writes to a table
 * they read.
 */
package com.drabenor.apps.pelisvideosplus.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drabenor.apps.pelisvideosplus.data.local.dao.ChapterDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.ComingSoonDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.FavoriteDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.MovieDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.MovieUtilityDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.NewContentDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.SagaDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.SerieDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.SerieUtilityDao
import app.model.ActorEntity
import app.model.Chapter
import app.model.ComingSoon
import app.model.Content
import app.model.Favorite
import app.model.Movie
import app.model.Movie2
import app.model.SagaEntity
import app.model.Serie
import app.model.SerieUtility

/**
 * With exportSchema = false, Room writes no schema JSON file, so version changes depend only on
 * the builder's migration settings.
 */
@Database(
    entities = [Movie::class, Movie2::class, Content::class, SagaEntity::class, Serie::class,
        Chapter::class, SerieUtility::class, ActorEntity::class, Favorite::class, ComingSoon::class],
    version = 10,
    exportSchema = false
)
abstract class MoviesDatabase : RoomDatabase() {

    companion object {
        /**
         * Volatile makes the instance written by the building thread visible to the unlocked null
         * check that other threads run in getDatabase.
         */
        @Volatile
        private var INSTANCE: MoviesDatabase? = null
        private const val DATABASE_NAME = "db_pelisvideos_plus_app"

        /**
         * Lazy singleton with double-checked locking: once the instance exists it is returned
         * without locking, and only callers that arrive before then compete for the lock.
         */
        fun getDatabase(context: Context): MoviesDatabase {
            if (INSTANCE != null) return INSTANCE!!

            synchronized(this) {
                // Another caller may have built the instance while this one waited for the lock
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding an Activity alive.
                    // With destructive fallback, a database file whose version has no registered
                    // migration path to 10 is dropped and recreated, and its stored rows are lost.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        MoviesDatabase::class.java,
                        DATABASE_NAME
                    ).fallbackToDestructiveMigration().build()
                }
            }

            return INSTANCE!!
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE serie_utility ADD COLUMN typeContent TEXT")
            }
        }
    }

    abstract fun getNewContentDao(): NewContentDao
    abstract fun getSerieDao(): SerieDao
    abstract fun getChapterDao(): ChapterDao
    abstract fun getMovieDao(): MovieDao
    abstract fun getSagaDao(): SagaDao
    abstract fun getFavoriteDao(): FavoriteDao
    abstract fun getSerieUtilityDao(): SerieUtilityDao
    abstract fun getMovieUtilityDao(): MovieUtilityDao
    abstract fun getComingSoonDao(): ComingSoonDao
}
