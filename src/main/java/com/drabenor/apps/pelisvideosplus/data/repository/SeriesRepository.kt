/*
 * Keeps series, their chapters, per-serie user data (SerieUtility) and new-content entries in
 * Room, fills them from a Blogger RSS feed, and mirrors user changes to a Firebase Realtime
 * Database backup. Reads come back as LiveData, either straight from a DAO or relayed through a
 * MutableLiveData that observes the DAO forever and maps rows to SeriePresentation, or as Paging
 * flows. Downloads run callDownloadSeriesBloggerRSS, then parseRssItems, then saveContent, which
 * rebuilds each serie with its chapters and carries over watch progress. Writes on SerieUtility
 * and Chapter run in fire-and-forget IO coroutines that change the database first, then write
 * under backups/<uid> when someone is signed in. PelisVideosPlusApp.app must be available before
 * the first getInstance call, because construction reads the DAOs.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.contentTypeLabel
import com.drabenor.apps.pelisvideosplus.utilities.getNameIndex
import com.drabenor.apps.pelisvideosplus.utilities.parseRssItems
import com.drabenor.apps.pelisvideosplus.utilities.simplifyTitle
import app.model.Chapter
import app.model.ChapterJsonBlogger
import app.model.Content
import app.model.ContentJsonBlogger
import app.model.Serie
import app.model.SerieUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.AnimeMapper
import org.xmlpull.v1.XmlPullParserException
import app.model2.SeriePresentation
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.GeneralSecurityException
import java.util.Date
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

/**
 * Process-wide singleton. Its DAOs are read once, when the instance is built.
 */
class SeriesRepository (
) {

    companion object {
        @Volatile
        private var instance: SeriesRepository? = null

        // getting class instance if exist or creating one //
        fun getInstance(
        ): SeriesRepository =
            instance ?: synchronized(this) {
                // The second null check matters when two threads both passed the first one. The
                // thread that enters the lock second finds the instance already built and returns
                // it, so only one is created.
                instance ?: SeriesRepository().also { instance = it }
            }
    }
    // database object declaration //
    private val newContentDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getNewContentDao()
    /**
     * Every method below uses these four DAO fields. They are fixed at construction and live as
     * long as the instance.
     */
    private val serieUtilityDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getSerieUtilityDao()
    private val serieDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getSerieDao()
    private val chapterDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getChapterDao()
    /**
     * Read on every access, so a sign-in or sign-out afterwards is seen by the backup helpers
     * below.
     */
    private val user get() = Firebase.auth.currentUser

    // insert serie utility to database and back it up on firebase //
    fun insertSerieUtility(serie: SerieUtility){
        // A new scope is created on each call and bound to no lifecycle. The method returns before
        // the insert runs, so the caller cannot wait for it or see an exception it throws.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                serieUtilityDao.insert(serie)
                // Runs after the local insert, so no backup is attempted if the insert throws.
                saveSerieUtilityOnFirebase(serie)
            }
        }
    }

    // update serie utility in database and back it up on firebase //
    fun updateSerieUtility(serie: SerieUtility){
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                serieUtilityDao.updateArray(arrayOf(serie))
                // Same order as the insert: the backup is written only after the local update
                // succeeds.
                saveSerieUtilityOnFirebase(serie)
            }
        }
    }

    // delete serie utility from database and from the firebase backup //
    fun deleteSerieUtility(serie: SerieUtility){
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                serieUtilityDao.deleteArray(arrayOf(serie))
                // Removes the SER<serieId> node, the same key that saveSerieUtilityOnFirebase
                // writes through toMap.
                deleteSerieUtilityOnFirebase(serie)
            }
        }
    }

    // return LiveData class --- contains a list of series of the given type
    fun getMoviesByPriority(typeContent: String = "series"): LiveData<List<Serie>> {
        // The DAO's LiveData is returned unchanged, so Room pushes every table change to the
        // observer.
        return serieDao.getAllSeries(typeContent)
    }


    // return LiveData class --- contains the serie with the given id
    fun getSeriePresentationById(seriesId: Long): LiveData<Serie> {
        return serieDao.observeById(seriesId)
    }

    /**
     * One-shot read that must be called from a coroutine. It gives null when no row has this id.
     */
    suspend fun getSerieById(id: Long): Serie? {
        return serieDao.getById(id)
    }

    // return LiveData class --- contains the presentations of the series of the given type
    fun getNewestMoviePresentations(typeContent: String = "series"): LiveData<List<SeriePresentation>> {
        // observeForever and setting value both must run on the main thread, so this and the other
        // relay methods must be called there. The forever observer is never removed here, so each
        // table change is mapped for the rest of the process.
        val moviePresentationLiveData = MutableLiveData<List<SeriePresentation>>()
        val seriePresentationsLiveData = serieDao.observeByType(typeContent)
        seriePresentationsLiveData.observeForever {
            moviePresentationLiveData.value = AnimeMapper.mapList(it)
        }
        return moviePresentationLiveData
    }

    // return LiveData class --- recently added content of the given type
    fun getRecentlyMoviesUtilities(typeContent: String = "Serie"): MutableLiveData<List<Content>> {
        val seriesUtilitiesLiveData = MutableLiveData<List<Content>>()
        // Date().time fixes the cutoff at the moment of the call, and it does not move forward as
        // the LiveData keeps emitting. Content rows store contentTypeLabel(typeContent) (see
        // saveContent), not the raw feed type that Serie queries use, so the argument must be in
        // that labelled form.
        val genratedSeriesUtilitiesLiveData = newContentDao.getNewContentByType(typeContent, Date().time)
        genratedSeriesUtilitiesLiveData.observeForever() {
            seriesUtilitiesLiveData.value = it
        }
        return seriesUtilitiesLiveData
    }

    // return LiveData class --- all the serie utilities
    fun getRecentlyLatinoMoviesUtilities(): LiveData<List<SerieUtility>> {
        return serieUtilityDao.observeAll()
    }

    // return LiveData class --- the serie utilities of the given type
    fun getRecentlyMoviesByLanguageUtilities(typeContent: String = "series"): LiveData<List<SerieUtility>> {
        // Unlike the method above, this passes the DAO LiveData through directly, with no relay.
        return serieUtilityDao.observeDisplayedByType( typeContent)
    }


    // downloads the feed and stores its content in the database
    suspend fun callDownloadSeriesBloggerRSS(urlString: String): Boolean {
        // Runs on the IO dispatcher. The stream is closed and the connection dropped in every case.
        // On IOException or XmlPullParserException the error is recorded and false is returned. Any
        // other exception, including GeneralSecurityException from decryption, reaches the caller.
        return withContext(Dispatchers.IO){
            var inputStream: InputStream? = null
            var connection: HttpsURLConnection? = null
            try {
                // The cast needs an https URL. An http URL yields a plain HttpURLConnection, and
                // the ClassCastException is not one of the two caught below, so it reaches the
                // caller.
                connection = URL(urlString).openConnection() as HttpsURLConnection
                inputStream = connection.inputStream
                // saveContent's result is the value of the try branch, so a completed parse and
                // save yields true.
                saveContent(parseRssItems(inputStream))
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                false
            } catch (e: XmlPullParserException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                false
            } finally {
                inputStream?.close()
                connection?.disconnect()
            }
        }
    }

    // The content counts as available when its URL answers 200.
    suspend fun checkSeriesAvailable(contentUrl: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // This cast accepts both http and https URLs, because HttpsURLConnection extends
            // HttpURLConnection.
            val connection = URL(contentUrl).openConnection() as HttpURLConnection
            try {
                // Reading responseCode sends the request. Any status other than 200, such as 404
                // or 500, gives false.
                connection.responseCode == HttpURLConnection.HTTP_OK
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            // MalformedURLException and UnknownHostException are both IOExceptions, so a bad URL
            // string or an unreachable host also gives false instead of throwing.
            false
        }
    }

    suspend fun getSerieUtilityByID(serieID : Long): SerieUtility? {
        // One-shot lookup by content id. It gives null when the serie has no utility row yet.
        return serieUtilityDao.findByContentId(serieID)
    }

    fun getSerieUtility(id: Long): MutableLiveData<SerieUtility> {
        val contentListener = MutableLiveData<SerieUtility>()
        // Relays the DAO row into a MutableLiveData that the caller receives. It needs the main
        // thread, like the other observeForever relays.
        serieUtilityDao.observeBySerieId(id).observeForever {
            contentListener.value = it
        }
        return contentListener
    }


    /**
     * The annotation lets Java callers see the checked exception thrown by CryptoUtils.decrypt.
     * When decryption fails, earlier items stay saved, and the current serie has already been
     * rewritten with only the chapters stored before the failure.
     */
    @Throws(GeneralSecurityException::class)
    private suspend fun saveContent(content: List<Any>): Boolean {
        for(item in content){
            // The cast smart-casts item for the rest of the loop. An element of any other type
            // throws ClassCastException, which reaches the caller.
            item as ContentJsonBlogger

            val itemToSave = Content(
                item.id.toLong(),
                item.title,
                contentTypeLabel(item.typeContent),
                item.cover,
                item.expirationNewChapter,
                item.durationReleaseDate,
                item.expirationDate,
                item.publicationDate,
            )

            // only series types with chapters are stored, anything else is skipped
            if( item.typeContent == "series" || item.typeContent == "novelas" || item.typeContent == "doramas" || item.typeContent=="animes") {
                // A series-type item with an empty chapter list is skipped entirely. Its stored
                // serie, chapters and Content row are left as they were.
                if(item.chapters.isNotEmpty()) {
                    // The fourth argument is a normalised title: lowercased with the device's
                    // default locale, then passed through simplifyTitle.
                    val serie = Serie(
                        item.id.toLong(),
                        item.title,
                        originalTitle = item.originalTitle,
                        simplifyTitle(item.title.lowercase(Locale.getDefault())),
                        country = item.country,
                        item.synopsis,
                        item.totalSeason,
                        item.releaseDate,
                        expirationDate = item.expirationDate,
                        publicationDate = item.publicationDate,
                        cover = item.cover,
                        poster = item.poster,
                        producer = item.producer,
                        trailers = item.trailers,
                        genres = item.genres,
                        typeContent = item.typeContent,
                        cast = item.cast,
                        yearsOfSeasons = item.yearsOfSeasons,
                        extraData = item.extraData
                    )
                    // Watch progress of chapters already stored, read before they are deleted.
                    val storedTimes = item.chapters.associate {
                        // A chapter not yet stored maps to null, which becomes 0L when the chapter
                        // is built below.
                        it.chapterId to chapterDao.getChapterById(it.chapterId)?.timeDisplayed
                    }
                    // storedTimes must be filled before deleteChaptersBySerie below runs.
                    // Otherwise every rebuilt chapter would lose its watch progress.
                    if (serieDao.findById(serie.id) == null) {
                        serieDao.insert(serie)
                    } else {
                        // an existing serie is replaced together with its chapters
                        serieDao.deleteById(item.id.toLong())
                        // Chapters the feed no longer lists are dropped here, and only the feed's
                        // chapters are written back.
                        chapterDao.deleteChaptersBySerie(serie.id)
                        serieDao.insert(serie)
                    }
                    for (downloadedChapterItem in item.chapters) {
                        var linkFormaDecode = ""
                        // The literal "none" is stored as is and never sent to decryption.
                        if( downloadedChapterItem.videoUrl != "none") {
                            // videoSourceURLs is preferred. videoUrl is used only when
                            // videoSourceURLs is the empty string.
                            val linkForma = downloadedChapterItem.videoSourceURLs.ifEmpty {
                                downloadedChapterItem.videoUrl
                            }
                            // The decrypted link is what is stored as videoUrl. A decryption
                            // failure propagates, as described at the @Throws annotation.
                            linkFormaDecode = CryptoUtils.decrypt(
                                "REPLACE_WITH_DECRYPTION_KEY",
                                linkForma
                            )
                        }else{
                            linkFormaDecode = "none"
                        }
                        // The last argument is the timeDisplayed stored before the deletion, or
                        // 0L for a chapter not stored yet.
                        val chapter = Chapter(
                            downloadedChapterItem.chapterId,
                            item.id.toLong(),
                            downloadedChapterItem.season,
                            downloadedChapterItem.chapter,
                            downloadedChapterItem.title,
                            downloadedChapterItem.description,
                            videoUrl = linkFormaDecode,
                            downloadedChapterItem.shareVideo,
                            downloadedChapterItem.cover,
                            downloadedChapterItem.extraData,
                            downloadedChapterItem.durationReleaseDate,
                            downloadedChapterItem.runningTime,
                            storedTimes[downloadedChapterItem.chapterId] ?: 0L
                        )

                        // After the delete above, chapters of this serie are gone, so the usual
                        // path is insert. The update path covers a chapter id that appears twice
                        // in item.chapters, or one stored under another serie: the later copy
                        // overwrites the earlier one and keeps its timeDisplayed.
                        val actualChapter: Chapter? = chapterDao.getChapterById(chapter.id)

                        if (actualChapter == null) {
                            chapterDao.insertChapter(chapter)
                        } else {
                            chapter.timeDisplayed = actualChapter.timeDisplayed
                            chapterDao.updateChapters(arrayOf(chapter))
                        }
                    }

                    // Content is inserted only the first time, and only if its expirationDate is
                    // at least System.currentTimeMillis(). Later feeds never update it.
                    val savedContent = newContentDao.getNewContentById(itemToSave.id)
                    if(savedContent == null){
                        if(item.expirationDate >= System.currentTimeMillis()){
                            newContentDao.insertNewContent(itemToSave)
                        }
                    }
                }
            }
        }
        // Returns true whenever the loop completes, even when no item matched a series type.
        return true
    }


    /**
     * Fire-and-forget, like the other writers. Chapters are stored under id even when no serie
     * with that id exists. In that case only the serie's expiration update is skipped.
     */
    fun saveNewChapters(id: Long,  chapters: Array<ChapterJsonBlogger> ) {
        CoroutineScope(Dispatchers.IO).launch{
            val series = serieDao.findById(id)
            // 0 means no chapter has a durationReleaseDate in the future. That value leaves the
            // serie untouched below.
            var newExpirationDate: Long=0.toLong()
            for(downloadedChapterItem in chapters) {
                var linkFormaDecode = ""
                if( downloadedChapterItem.videoUrl != "none") {
                    val linkForma =
                        downloadedChapterItem.videoSourceURLs.ifEmpty { downloadedChapterItem.videoUrl }
                    // Decrypted the same way as in saveContent. A failure ends this coroutine, and
                    // chapters already written stay stored.
                    linkFormaDecode = CryptoUtils.decrypt("REPLACE_WITH_DECRYPTION_KEY", linkForma)
                }else{
                    linkFormaDecode = "none"
                }
                // Built with timeDisplayed 0L. For a stored chapter, the stored value replaces it
                // below, so progress survives. For a new chapter, it starts at 0.
                val chapter = Chapter(
                    downloadedChapterItem.chapterId,
                    id,
                    downloadedChapterItem.season,
                    downloadedChapterItem.chapter,
                    downloadedChapterItem.title,
                    downloadedChapterItem.description,
                    videoUrl = linkFormaDecode,
                    downloadedChapterItem.shareVideo,
                    downloadedChapterItem.cover,
                    downloadedChapterItem.extraData,
                    downloadedChapterItem.durationReleaseDate,
                    downloadedChapterItem.runningTime,
                    0L
                )
                // The last chapter in array order wins, not the largest. With durationReleaseDate
                // values 100, 300, 200 and System.currentTimeMillis() = 150, the result is 200.
                if (chapter.durationReleaseDate > System.currentTimeMillis()) {
                    newExpirationDate = chapter.durationReleaseDate
                }
                val actualChapter: Chapter? = chapterDao.getChapterById(chapter.id)

                if(actualChapter == null){ chapterDao.insertChapter(chapter) }else{
                    chapter.timeDisplayed = actualChapter.timeDisplayed
                    chapterDao.updateChapters(arrayOf(chapter))
                }

            }

            // The serie's expirationNewChapter changes only when the serie exists and at least one
            // chapter releases in the future.
            if(series!= null) {
                if(newExpirationDate > 0){
                    series!!.expirationNewChapter = newExpirationDate
                    serieDao.updateArray(arrayOf(series!!))
                }
            }
        }
    }

    /**
     * The local row is updated first, then the backup is written under the key from
     * chapter.id.getNameIndex().
     */
    fun updateChapter(chapter: Chapter){
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                chapterDao.updateChapters(arrayOf(chapter))
                saveSerieChapterOnFirebase(chapter)
            }
        }
    }

    fun getSerieChapters(id: Long, orden: Int):  LiveData<List<Chapter>> {
        // orden is passed to the DAO unchanged.
        return chapterDao.getChaptersBySeason(id, orden)
    }


    fun getSerieLastChapter(id: Long):  LiveData<List<Chapter>> {
        return chapterDao.getDisplayedChapters(id)
    }

    fun getPagedSerieChapters(id: Long, orden: Int): Flow<PagingData<Chapter>> {
        // At most 500 items stay loaded; pages beyond that are dropped and fetched again on
        // scroll. Placeholders let the list report its full size before every page is loaded.
        return Pager(
            config = PagingConfig(
                pageSize = 30,
                enablePlaceholders = true,
                maxSize = 500,
            ),
            pagingSourceFactory = {
                chapterDao.getChaptersPaged(id, orden)
            }
        ).flow
    }

    fun getPagedNovelas(): Flow<PagingData<Serie>> {
        return Pager(
            config = PagingConfig(
                pageSize = 30,
                enablePlaceholders = true,
                maxSize = 500,
            ),
            pagingSourceFactory = {
                serieDao.pagedByType("novelas")
            }
        ).flow
    }

    fun getPagedSeriesByTypeContent(typeContent: String = "series"): Flow<PagingData<Serie>> {
        // Same setup as the other pagers, but with pages of 20 instead of 30.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = true,
                maxSize = 500,
            ),
            pagingSourceFactory = {
                serieDao.pagedByType(typeContent)
            }
        ).flow
    }

    fun searchPagedSeries(query: String): Flow<PagingData<Serie>> {
        return Pager(
            config = PagingConfig(
                pageSize = 30,
                enablePlaceholders = true,
                maxSize = 500,
            ),
            pagingSourceFactory = {
                serieDao.searchPaged("%${query}%")
            }
        ).flow
    }

    // return LiveData class --- contains the presentations of the newest doramas
    fun getNewestDoramasPresentation(): LiveData<List<SeriePresentation>> {
        val seriePresentationsLiveData = MutableLiveData<List<SeriePresentation>>()
        // The current time fixes the cutoff passed to observeNewChapters when the method is
        // called. Later emissions keep that cutoff.
        val doramasPresentationsLiveData = serieDao.observeNewChapters("doramas", Date().time)
        doramasPresentationsLiveData.observeForever {
            seriePresentationsLiveData.value = AnimeMapper.mapList(it)
        }
        return seriePresentationsLiveData
    }

    // return LiveData class --- contains the presentations of the newest animes
    fun getNewestAnimesPresentation(): LiveData<List<SeriePresentation>> {
        val seriePresentationsLiveData = MutableLiveData<List<SeriePresentation>>()
        val animesPresentationsLiveData = serieDao.observeNewChapters("animes", Date().time)
        animesPresentationsLiveData.observeForever {
            seriePresentationsLiveData.value = AnimeMapper.mapList(it)
        }
        return seriePresentationsLiveData
    }

    // return LiveData class --- contains the newest novelas
    fun getNewestNovelsPresentation(): LiveData<List<Serie>> {
        // Unlike the doramas and animes variants, this returns Serie rows without mapping them.
        return serieDao.observeNewChapters("novelas", Date().time)
    }

    // return LiveData class --- contains the newest series of the given type
    fun getNewestSeriesPresentation(typeContent: String = "series"): LiveData<List<Serie>> {
        return serieDao.observeNewChapters(typeContent, Date().time)
    }

    // return LiveData class --- contains a list of serie presentation ordered by query
    fun getSeriePresentationByQuery(query: String): LiveData<List<SeriePresentation>> {
        val seriePresentationsLiveData = MutableLiveData<List<SeriePresentation>>()
        // The query passes through simplifyTitle before it is wrapped in %, and results are capped
        // at 200.
        val moviesPresentationLiveData = serieDao.observeSearch("%${simplifyTitle(query)}%", 200)
        moviesPresentationLiveData.observeForever {
            seriePresentationsLiveData.value = AnimeMapper.mapList(it)
        }
        return seriePresentationsLiveData
    }

    fun getSeriesByCastName(castName: String): LiveData<List<Serie>> {
        // castName is wrapped in % unchanged, and at most 10 series are returned.
        return serieDao.observeByCast( "%${castName}%", 10)
    }

    // return LiveData class --- contains the series matching each new query
    fun getSeriePresentations(query: MutableLiveData<String>, limit: Int=4): MutableLiveData<List<Any>> {
        val searcher = MutableLiveData<List<Any>>()
        // Every new query moves the observer from the previous search to a fresh one. An empty
        // query emits an empty list instead of searching.
        var source: LiveData<List<Serie>>? = null
        // One observer instance is reused so that removeObserver can detach it from the previous
        // source. ArrayList copies each emission into a fresh List<Any>.
        val sourceObserver = Observer<List<Any>> { searcher.value = ArrayList(it) }
        query.observeForever { words ->
            source?.removeObserver(sourceObserver)
            if (words.isNotEmpty()) {
                source = serieDao.observeSearch("%${simplifyTitle(words)}%", limit).also {
                    it.observeForever(sourceObserver)
                }
            }else{
                source = null
                // An empty query clears the results at once, without running a search.
                searcher.value = ArrayList(listOf())
            }
        }
        return searcher
    }


    fun getDownloadedChapterList(): MutableLiveData<List<Any>> {
        val contentListener = MutableLiveData<List<Any>>()
        // Every stored chapter is relayed as a copied List<Any>, with no filter.
        chapterDao.getAllChapters().observeForever {
            contentListener.value = ArrayList(it)
        }
        return contentListener
    }

    /**
     * Observable counterpart of getChapterByIdChapter, which reads once and gives null when the
     * chapter is missing.
     */
    fun getChapterByChapterId(chapterId: String): LiveData<Chapter> {
        return chapterDao.getChapterLiveById(chapterId)
    }

    suspend fun getChapterByIdChapter(chapterID: String): Chapter? {
        return chapterDao.getChapterById(chapterID)
    }

    fun getSerieByCaratula(typeContent: String): LiveData<SeriePresentation> {
        val seriePresentationLiveData = MutableLiveData<SeriePresentation>()
        // Only one serie is requested. An empty result sets the value to null through firstOrNull.
        serieDao.getAllSeries(typeContent, 1).observeForever {
            seriePresentationLiveData.value = AnimeMapper.mapList(it).firstOrNull()
        }
        return seriePresentationLiveData
    }

    fun getExpirationNewChapters(typeContent: String = "Serie"): MutableLiveData<List<Content>> {
        val seriesUtilitiesLiveData = MutableLiveData<List<Content>>()
        // The cutoff is the time of the call, as in getRecentlyMoviesUtilities, but the query goes
        // through the DAO's Active variant.
        val generatedSeriesUtilitiesLiveData = newContentDao.getNewContentByTypeActive(typeContent, Date().time)
        generatedSeriesUtilitiesLiveData.observeForever() {
            seriesUtilitiesLiveData.value = it
        }
        return seriesUtilitiesLiveData
    }

    private fun deleteSerieUtilityOnFirebase(serieUtility: SerieUtility){
        // The property getter is read once, so both checks and the path use the same user.
        val user = user
        if (user != null) {
            // Nothing is removed for the single uid compared here, or when nobody is signed in.
            // The returned Firebase task is not awaited, so a failure goes unnoticed here.
            if(user.uid != "REPLACE_WITH_EXCLUDED_USER_UID") {
                getDatabaseReference().child("backups")
                    .child(user.uid)
                    .child("SER${serieUtility.serieId}")
                    .removeValue()
            }
        }
    }

    private fun saveSerieUtilityOnFirebase(serieUtility: SerieUtility){
        val user = user
        if (user != null) {
            if(user.uid != "REPLACE_WITH_EXCLUDED_USER_UID") {
                // Writes the map's SER<serieId> entry into backups/<uid>, beside the others.
                getDatabaseReference().child("backups")
                    .child(user.uid)
                    .updateChildren(serieUtility.toMap())
            }
        }
    }

    private fun saveSerieChapterOnFirebase(chapter: Chapter){
        val user = user
        if (user != null) {
            if (user.uid != "REPLACE_WITH_EXCLUDED_USER_UID") {
                getDatabaseReference().child("backups")
                    .child(user.uid)
                    .updateChildren(chapter.toMap(chapter.id.getNameIndex()))
            }
        }
    }
}
