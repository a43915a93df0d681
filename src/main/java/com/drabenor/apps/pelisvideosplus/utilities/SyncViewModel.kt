/*
 * Keeps a signed-in user's favorites and viewing progress in step between the local repositories
 * and a Firebase Realtime Database tree. Sync runs only when a user with a non-empty uid is signed
 * in and that uid differs from one fixed literal, and init, getBackup and saveBackup each check
 * this again. getBackup first runs saveBackup, which uploads local favorites under
 * users/<uid>/favorites and watched movies, series and chapters under backups/<uid>. It then reads
 * both remote nodes once and adds to local storage only the entries that are missing, except
 * chapters, whose progress is overwritten. A stored pendingGetBackup flag stays true until a
 * restore finishes, so the next construction retries it.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.repository.FavoritesRepository
import com.drabenor.apps.pelisvideosplus.data.repository.MovieRepository2
import com.drabenor.apps.pelisvideosplus.data.repository.SeriesRepository
import app.model.Chapter
import app.model.Favorite
import app.model.FailModel
import app.model.Movie2
import app.model.SerieUtility
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

/**
 * Repositories supply the local rows, and the reference from getDatabaseReference is the remote
 * side. The only state of its own is syncEnabled.
 */
class SyncViewModel(
    private val moviesRepository: MovieRepository2,
    private val seriesRepository: SeriesRepository,
    private val favoritesRepository: FavoritesRepository,
) {

    /**
     * Recomputed at the start of init, getBackup and saveBackup, and read only right after each of
     * those assignments.
     */
    private var syncEnabled = false
    /**
     * Read at each use, so a sync started right after a sign-in uses the user who just signed in.
     */
    private val currentUser get() = Firebase.auth.currentUser

    init {
        // False when no user is signed in or the uid is empty, and also false for the one uid in
        // the literal.
        syncEnabled = (currentUser?.uid.isNullOrEmpty()) == false && currentUser?.uid
            .toString() != "8agXPlfSGlXE7CnwFUGItGrUENA3"
        // The flag defaults to true when it was never stored, so a fresh install also starts a
        // restore. The LiveData returned here is discarded, so the restore runs with no observer.
        if (PelisVideosPlusApp.app.applicationContext.getBoolean2(
                "pendingGetBackup",
                true
            )
        )
            getBackup()
    }

    /**
     * Returns at once. The LiveData first holds ResourceLoading, then ResourceSuccess(true) once
     * both remote snapshots are merged, or ResourceError when sync is off or a read is cancelled.
     * The upload runs before the download, so local entries reach the server before the merge
     * reads them back.
     */
    fun getBackup(): LiveData<Resource> {
        val result = MutableLiveData<Resource>()
        syncEnabled = (currentUser?.uid.isNullOrEmpty()) == false && currentUser?.uid
            .toString() != "8agXPlfSGlXE7CnwFUGItGrUENA3"
        if (syncEnabled) {
            // Set before any network work, so a restore cut short by the process ending is retried
            // by the next init.
            PelisVideosPlusApp.app.applicationContext.putBoolean(
                "pendingGetBackup",
                true
            )
            // setValue only works on the main thread, so getBackup must be called there.
            result.setValue(Resource.ResourceLoading)
            saveBackup {

                // The uid is read again here. The "none" path is used only if the user signed out
                // between the check and this read.
                getDatabaseReference()
                    .child("users")
                    .child(currentUser?.uid ?: "none")
                    .child("favorites")
                    .addListenerForSingleValueEvent(object :
                        ValueEventListener {
                        override fun onDataChange(dataFavoriteSnapshot: DataSnapshot) {
                            // The inner listener keeps the favorites snapshot, so both snapshots
                            // are applied together once the backups node has arrived.
                            CoroutineScope(Dispatchers.IO).launch {
                                withContext(Dispatchers.IO) {
                                    getDatabaseReference()
                                        .child("backups")
                                        .child(currentUser?.uid ?: "none")
                                        .addListenerForSingleValueEvent(object : ValueEventListener {
                                            override fun onDataChange(dataContentSnapshot: DataSnapshot) {
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    withContext(Dispatchers.IO) {
                                                        // Favorites are merged before contents. A null value
                                                        // means the node does not exist, and that part is
                                                        // skipped.
                                                        if (dataFavoriteSnapshot.value != null) {
                                                            getFavoritesAndSaveFavorites(
                                                                dataFavoriteSnapshot.children
                                                            )
                                                        }
                                                        if (dataContentSnapshot.value != null) {
                                                            getContentsSaveContents(
                                                                dataContentSnapshot.children
                                                            )
                                                        }
                                                        // Cleared only after both merges return. If either
                                                        // merge throws, the flag stays true and no success
                                                        // is posted.
                                                        PelisVideosPlusApp.app.applicationContext.putBoolean(
                                                            "pendingGetBackup",
                                                            false
                                                        )
                                                        // postValue is used because this runs on an IO
                                                        // thread, unlike the setValue calls made inside the
                                                        // listener callbacks.
                                                        result.postValue(
                                                            Resource.ResourceSuccess(
                                                                true
                                                            )
                                                        )
                                                    }
                                                }
                                            }

                                            // Logged to Crashlytics and reported with the same
                                            // sign-in message as the disabled case.
                                            // pendingGetBackup stays true, so a later init tries
                                            // again.
                                            override fun onCancelled(databaseError: DatabaseError) {
                                                FirebaseCrashlytics.getInstance()
                                                    .recordException(databaseError.toException())
                                                result.setValue(
                                                    Resource.ResourceError(
                                                        FailModel(
                                                            message = "Debes iniciar sesión para sincronizar tus favoritos"
                                                        )
                                                    )
                                                )
                                            }
                                        })
                                }
                            }
                        }

                        // Same handling as the inner cancellation. If the favorites read fails,
                        // the backups node is never read.
                        override fun onCancelled(databaseError: DatabaseError) {
                            FirebaseCrashlytics.getInstance()
                                .recordException(databaseError.toException())
                            result.setValue(
                                Resource.ResourceError(
                                    FailModel(
                                        message = "Debes iniciar sesión para sincronizar tus favoritos"
                                    )
                                )
                            )
                        }
                    })
            }
        } else
            result.setValue(
                Resource.ResourceError(
                    FailModel(
                        message = "Debes iniciar sesión para sincronizar tus favoritos"
                    )
                )
            )
        return result
    }

    /**
     * Each key holds a type marker plus a numeric id. MOV keys hold watched time as a number
     * string, SER keys hold a JSON string array, and CHAPTER keys hold a chapter's watched time.
     * The branches are tried in that order, so a key that contains more than one marker takes the
     * first match.
     */
    suspend fun getContentsSaveContents(contents: Iterable<DataSnapshot>) {
        for (content in contents) {
            if (content.key?.contains("MOV") == true) {
                // A null or empty value becomes 0. A non-numeric string makes toLong throw, which
                // ends the whole restore.
                val timeDisplayed = (content.value ?: "").toString().let {
                    if (it.isNotEmpty()) {
                        it.toLong()
                    } else {
                        0L
                    }
                }
                // For example, MOV42 gives 42. Any text other than digits left after removing MOV
                // makes toLong throw.
                val contentID = content.key?.replace("MOV", "")?.toLong() ?: 0L
                val movieRepo = moviesRepository.getMovieByIdNow(contentID)
                // Both lookups are needed. A Movie2 row is created only for a movie in the local
                // catalog that has no progress row yet, so an existing local row is never
                // overwritten by the backup.
                val movie2Repo = moviesRepository.getMovie2ById(contentID)
                if (movieRepo != null) {
                    if (movie2Repo == null) {
                        // The catalog runningTime is in minutes and is stored in milliseconds. For
                        // example, 90 becomes 5,400,000.
                        moviesRepository.insertMovie2(
                            Movie2(
                                movieId = movieRepo.id,
                                title = movieRepo.title,
                                cover = movieRepo.cover,
                                runningTime = TimeUnit.MINUTES.toMillis(movieRepo.runningTime.toLong()),
                                publicationDate = movieRepo.publicationDate,
                                timeDisplayed = timeDisplayed
                            )
                        )
                    }
                }
            } else if (content.key?.contains("SER") == true) {
                val serieId = content.key?.replace("SER", "")?.toLong() ?: 0L
                val jsonData = (content.value ?: "[]").toString()
                // Array positions are seasonId, season, chapter, chapterRunningTime and
                // timeDisplayed. For example, ["s1","2","5","45","120000"] gives season 2, chapter
                // 5 and 120000 watched. A shorter array leaves the later fields at their defaults,
                // and extra elements are ignored.
                val arraySerieParams = listFromJson(jsonData, Array<String>::class.java)
                var seasonId = ""
                var season = 0
                var chapter = 0
                var chapterRunningTime = 0
                var timeDisplayed = 0L
                arraySerieParams.forEachIndexed { index, value ->
                    when (index) {
                        0 -> {
                            seasonId = value
                        }

                        1 -> {
                            season = value.toInt()
                        }

                        2 -> {
                            chapter = value.toInt()
                        }

                        3 -> {
                            chapterRunningTime = value.toInt()
                        }

                        4 -> {
                            timeDisplayed = value.toLong()
                        }
                    }
                }
                // Same rule as for movies: a SerieUtility row is inserted only when the series
                // exists locally and has no progress row yet.
                val serieRepo = seriesRepository.getSerieById(serieId)
                val serieUtilityRepo = seriesRepository.getSerieUtilityByID(serieId)
                if (serieRepo != null) {
                    if (serieUtilityRepo == null) {
                        seriesRepository.insertSerieUtility(
                            SerieUtility(
                                serieId = serieRepo.id,
                                chapterId = seasonId,
                                title = serieRepo.title,
                                cover = serieRepo.cover,
                                season = season,
                                chapter = chapter,
                                runningTime = chapterRunningTime,
                                typeContent = serieRepo.typeContent,
                                publicationDate = serieRepo.publicationDate,
                                timeDisplayed = timeDisplayed
                            )
                        )
                    }
                }
            } else if (content.key?.contains("CHAPTER") == true) {
                // A null key is passed as an empty string.
                val chapterId = chapterIdFromKey(
                    content.key ?: ""
                )
                val timeDisplayed = (content.value ?: "").toString().let {
                    if (it.isNotEmpty()) {
                        it.toLong()
                    } else {
                        0L
                    }
                }
                val chapterRepo = seriesRepository.getChapterByIdChapter(chapterId)
                // Unlike movies and series, an existing chapter's progress is overwritten with the
                // backup value. A chapter that is not stored locally is skipped.
                if (chapterRepo != null) {
                    chapterRepo.timeDisplayed = timeDisplayed
                    seriesRepository.updateChapter(chapterRepo)
                }
            }
        }
    }

    /**
     * Keys are PELI plus a movie id or SERI plus a series id. A favorite is inserted only when
     * getFavoriteById finds none for that id and the movie or series exists locally. Its date is
     * the time of the restore.
     */
    suspend fun getFavoritesAndSaveFavorites(contents: Iterable<DataSnapshot>) {
        for (content in contents) {
            if (content.key?.contains("PELI") == true) {
                val movieId = content.key?.replace("PELI", "")?.toLong() ?: 0L
                val favoriteRepo = favoritesRepository.getFavoriteById(movieId)
                if (favoriteRepo == null) {
                    val movieRepo = moviesRepository.getMovieByIdNow(movieId)
                    movieRepo?.let {
                        favoritesRepository.insertFavorite(
                            Favorite(
                                contentId = it.id,
                                typeContent = it.typeContent,
                                title = it.title,
                                synopsis = it.synopsis,
                                cover = it.cover,
                                date = System.currentTimeMillis()
                            )
                        )
                    }
                }
            } else if (content.key?.contains("SERI") == true) {
                val serieId = content.key?.replace("SERI", "")?.toLong() ?: 0L
                val favoriteRepo = favoritesRepository.getFavoriteById(serieId)
                if (favoriteRepo == null) {
                    val serieRepo = seriesRepository.getSerieById(serieId)
                    serieRepo?.let {
                        favoritesRepository.insertFavorite(
                            Favorite(
                                contentId = it.id,
                                typeContent = it.typeContent,
                                title = it.title,
                                synopsis = it.synopsis,
                                cover = it.cover,
                                date = System.currentTimeMillis()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Each upload reads local data once through observeOnceForever and writes with updateChildren,
     * which merges keys into the node, so remote entries that are absent locally remain. When sync
     * is off, onFinished runs at once. Otherwise it is scheduled from saveSeries.
     */
    fun saveBackup(onFinished: () -> Unit = {}) {
        syncEnabled = (currentUser?.uid.isNullOrEmpty()) == false && currentUser?.uid
            .toString() != "8agXPlfSGlXE7CnwFUGItGrUENA3"
        if (syncEnabled) {
            currentUser?.let { user ->
                favoritesRepository.allFavorites.observeOnceForever { favorites ->
                    favorites.forEach { favorite ->
                        getDatabaseReference()
                            .child("users")
                            .child(user.uid)
                            .child("favorites")
                            .updateChildren(favorite.toMap())
                    }
                }
                // The series upload is nested inside the movies callback. That lets it share
                // refBackup and means onFinished is scheduled only after movies are queued. The
                // favorites upload runs on its own and is not waited for.
                moviesRepository.getAllMovies().observeOnceForever { moviesWatched ->
                    val refBackup = getDatabaseReference()
                        .child("backups")
                        .child(user.uid)
                    // Every movie's map is merged into the same backups/<uid> node, so the restore
                    // later reads movies, series and chapters from one snapshot.
                    moviesWatched.forEach { movieWatched ->
                        refBackup.updateChildren(
                            movieWatched.toMap()
                        )
                    }

                    seriesRepository.getRecentlyLatinoMoviesUtilities().observeOnceForever { series ->
                        saveSeries(refBackup, series, onFinished)
                    }
                }
            }
        } else {
            onFinished()
        }
    }

    /**
     * Chapter lookups run asynchronously and are not waited for. Instead, onFinished is posted to
     * the main looper a fixed 5000 ms after the series have been queued.
     */
    private fun saveSeries(
        refBackup: DatabaseReference,
        series: List<SerieUtility>,
        onFinished: () -> Unit
    ) {
        series.forEach { serie ->
            refBackup.updateChildren(serie.toMap())
            Log.d("Backup", "saveSerie: ${serie.title}")
            // Chapters are looked up per series by its serieId.
            seriesRepository.getSerieLastChapter(serie.serieId).observeOnceForever { chapters ->
                this.saveChapters(refBackup, chapters)
            }
        }
        // This runs on the main thread even for an empty series list. So getBackup's download
        // starts on the main thread about 5 seconds after this point.
        Handler(Looper.getMainLooper()).postDelayed({
            onFinished()
        }, 5000L)
    }

    /**
     * Writes into the same backups/<uid> node as movies and series. Each chapter's map is built
     * with the index that getNameIndex derives from the chapter id.
     */
    private fun saveChapters(
        refBackup: DatabaseReference,
        chapters: List<Chapter>
    ) {
        chapters.forEach { chapter ->
            refBackup.updateChildren(chapter.toMap(chapter.id.getNameIndex()))
        }
    }
}
