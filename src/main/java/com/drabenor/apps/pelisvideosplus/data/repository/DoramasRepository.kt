/*
 * Serves dorama and series data to the UI from the local Room database and refreshes that data
 * from a remote RSS feed. Reads come back as LiveData or paging Flows built on the DAOs from
 * MoviesDatabase. Several of them attach a forever observer to a DAO LiveData and forward each
 * emission into a new MutableLiveData. Writes are launched on Dispatchers.IO and return nothing to
 * the caller. The download path fetches the feed, parses it with parseRssItems and passes the
 * items to saveContent, which replaces each dorama and its chapters while keeping the chapters'
 * timeDisplayed.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.data.local.dao.ChapterDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.NewContentDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.SerieDao
import com.drabenor.apps.pelisvideosplus.data.local.dao.SerieUtilityDao
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.contentTypeLabel
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import com.drabenor.apps.pelisvideosplus.utilities.parseRssItems
import com.drabenor.apps.pelisvideosplus.utilities.simplifyTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.AnimeMapper
import app.model.Chapter
import app.model.ChapterJsonBlogger
import app.model.Content
import app.model.ContentJsonBlogger
import app.model.Serie
import app.model.SerieUtility
import org.xmlpull.v1.XmlPullParserException
import app.model2.SeriePresentation
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.Date
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

/**
 * Its only state is the four DAOs, each taken from MoviesDatabase.getDatabase with the application
 * context at construction, so PelisVideosPlusApp.app must already be set when the first instance
 * is made.
 */
class DoramasRepository {

    private val summaryDao: NewContentDao =
        MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getNewContentDao()
    private val serieDao: SerieUtilityDao =
        MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getSerieUtilityDao()
    private val contentDao: SerieDao =
        MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getSerieDao()
    private val chapterDao: ChapterDao =
        MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getChapterDao()

    /**
     * Wraps the query in % wildcards for a LIKE match and caps the results at 200. Unlike
     * searchContent, it does not pass the text through simplifyTitle. Each database emission goes
     * to ListResultHelper.publish together with the returned series LiveData.
     */
    fun searchSeries(query: String): LiveData<List<SeriePresentation>> {
        val series = MutableLiveData<List<SeriePresentation>>()
        contentDao.observeSearch("%" + query + "%", 200).observeForever { list ->
            ListResultHelper.publish(list, "it", AnimeMapper, list, series)
        }
        return series
    }

    fun getSeriesListByType(typeContent: String = "series"): LiveData<List<SerieUtility>> {
        return serieDao.observeDisplayedByType(typeContent)
    }

    /**
     * Date().time is read once, when this method runs, so the DAO query keeps comparing against
     * that instant for as long as the observer stays registered.
     */
    fun getSeriesByTypeContent(typeContent: String = "series"): LiveData<List<SeriePresentation>> {
        val series = MutableLiveData<List<SeriePresentation>>()
        contentDao.observeNewChapters(typeContent, Date().time).observeForever { list ->
            ListResultHelper.publish(list, "it", AnimeMapper, list, series)
        }
        return series
    }

    /**
     * Same flow as getSeriesByTypeContent, with the type fixed to doramas.
     */
    fun getDoramasLatest(): LiveData<List<SeriePresentation>> {
        val series = MutableLiveData<List<SeriePresentation>>()
        contentDao.observeNewChapters("doramas", Date().time).observeForever { list ->
            ListResultHelper.publish(list, "it", AnimeMapper, list, series)
        }
        return series
    }

    fun getChaptersByDorama(serieId: Long, season: Int): LiveData<List<Chapter>> {
        return chapterDao.getChaptersBySeason(serieId, season)
    }

    fun getChapter(chapterId: String): LiveData<Chapter> {
        return chapterDao.getChapterLiveById(chapterId)
    }

    fun getSeriesByTypeLive(typeContent: String = "series"): LiveData<List<SeriePresentation>> {
        val series = MutableLiveData<List<SeriePresentation>>()
        // observeOnceForever delivers only the first emission, so later database changes do not reach
        // this result.
        contentDao.observeByType(typeContent).observeOnceForever { list ->
            ListResultHelper.publish(list, "it", AnimeMapper, list, series)
        }
        return series
    }

    fun getSerie(serieId: Long): LiveData<Serie> {
        return contentDao.observeById(serieId)
    }

    /**
     * Forwards each emission of the DAO LiveData into a new MutableLiveData. The forever observer
     * stays registered, so later changes to the row keep arriving.
     */
    fun getSerieDetail(serieId: Long): MutableLiveData<SerieUtility> {
        val contentListener = MutableLiveData<SerieUtility>()
        serieDao.observeBySerieId(serieId).observeForever { serie ->
            contentListener.value = serie
        }
        return contentListener
    }

    /**
     * Pager calls the factory lambda again each time the paging source is invalidated, so every
     * reload gets a fresh PagingSource from contentDao. With pageSize 30 and the default prefetch
     * distance of 30, maxSize 500 meets Paging's minimum of 30 + 2 × 30 = 90, and it caps the
     * loaded items at 500.
     */
    fun getSeriesPaged(): Flow<PagingData<Serie>> {
        return Pager(PagingConfig(pageSize = 30, enablePlaceholders = true, maxSize = 500)) {
            contentDao.pagedByType("series")
        }.flow
    }

    /**
     * Paged like getSeriesPaged, but limited to one season of one serie.
     */
    fun getChaptersPaged(serieId: Long, season: Int): Flow<PagingData<Chapter>> {
        return Pager(PagingConfig(pageSize = 30, enablePlaceholders = true, maxSize = 500)) {
            chapterDao.getChaptersPaged(serieId, season)
        }.flow
    }

    /**
     * Runs the insert in a new IO scope and returns at once. The caller gets no completion or
     * error signal, and the scope is not tied to any lifecycle.
     */
    fun insertDoramaUtility(serie: SerieUtility) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                serieDao.insert(serie)
            }
        }
    }

    /**
     * Fire-and-forget, as in insertDoramaUtility. The single item is wrapped in an array for the
     * DAO's array method.
     */
    fun deleteDoramaUtility(serie: SerieUtility) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                serieDao.deleteArray(arrayOf(serie))
            }
        }
    }

    /**
     * Same pattern as deleteDoramaUtility, applied to one chapter.
     */
    fun updateChapter(chapter: Chapter) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                chapterDao.updateChapters(arrayOf(chapter))
            }
        }
    }

    fun updateDoramaUtility(serie: SerieUtility) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                serieDao.updateArray(arrayOf(serie))
            }
        }
    }

    /**
     * Stores chapters for a serie id, runs each videoUrl through CryptoUtils.decrypt unless it is
     * the literal none, and then may set the serie's expirationNewChapter.
     */
    fun saveNewChapters(serieId: Long, chapters: Array<ChapterJsonBlogger>) {
        CoroutineScope(Dispatchers.IO).launch {
            val serie = contentDao.getById(serieId)
            // Zero means no chapter was found with a release date later than System.currentTimeMillis(), and it
            // leaves the serie untouched.
            var expirationNewChapter = 0L
            for (chapter in chapters) {
                val newLocalChapter = Chapter(
                    chapter.chapterId, serieId, chapter.season, chapter.chapter,
                    chapter.title, chapter.description,
                    if (chapter.videoUrl != "none") CryptoUtils.decrypt("YOUR_VIDEO_URL_KEY", chapter.videoUrl) else "none",
                    chapter.shareVideo, chapter.cover, chapter.extraData,
                    chapter.durationReleaseDate, chapter.runningTime, 0L
                )
                // Remember the release date of a chapter that is not yet available
                if (newLocalChapter.durationReleaseDate > System.currentTimeMillis()) {
                    // This keeps the last such chapter in array order, not the latest date. For
                    // example, with dates 50, 300 and 200 against System.currentTimeMillis() of 100, the result is
                    // 200.
                    expirationNewChapter = newLocalChapter.durationReleaseDate
                }
                // An existing row is updated rather than inserted, and its stored timeDisplayed is
                // copied over so watch progress survives the refresh. New rows start at 0.
                val localChapter = chapterDao.getChapterById(newLocalChapter.id)
                if (localChapter == null) {
                    chapterDao.insertChapter(newLocalChapter)
                } else {
                    newLocalChapter.timeDisplayed = localChapter.timeDisplayed
                    chapterDao.updateChapters(arrayOf(newLocalChapter))
                }
            }
            // Both conditions are needed: a stored serie and at least one chapter dated after
            // System.currentTimeMillis().
            if (serie != null && expirationNewChapter > 0L) {
                serie.expirationNewChapter = expirationNewChapter
                contentDao.updateArray(arrayOf(serie))
            }
        }
    }

    /**
     * The timestamp is taken once here and handed to the DAO query, so it does not advance on
     * later emissions. The same holds in getLatestSeries.
     */
    fun getSeriesSummaries(): MutableLiveData<List<Content>> {
        val contentListener = MutableLiveData<List<Content>>()
        summaryDao.getNewContentByType("Serie", Date().time).observeForever { list ->
            contentListener.value = list
        }
        return contentListener
    }

    fun getLatestSeries(): MutableLiveData<List<Content>> {
        val contentListener = MutableLiveData<List<Content>>()
        summaryDao.getNewContentByTypeActive("Serie", Date().time).observeForever { list ->
            contentListener.value = list
        }
        return contentListener
    }

    /**
     * Returns a LiveData that follows the text in query. Each non-empty text starts a new search
     * on the simplified title, limited to limit rows (default 4), and empty text publishes an
     * empty list. For example, the text abc produces the pattern "%" + simplifyTitle("abc") + "%".
     */
    fun searchContent(query: MutableLiveData<String>, limit: Int = 4): MutableLiveData<List<Any>> {
        val contentListener = MutableLiveData<List<Any>>()
        // Each new text moves the observer from the previous search to the new one.
        var source: LiveData<List<Serie>>? = null
        // One observer instance is shared by every search, so removeObserver on the previous
        // source detaches exactly this observer. It copies the rows into a List<Any> for the
        // result.
        val sourceObserver = Observer<List<Serie>> { list ->
            val results = ArrayList<Any>()
            for (serie in list) {
                results.add(serie)
            }
            contentListener.value = results
        }
        query.observeForever { text ->
            source?.removeObserver(sourceObserver)
            // Empty text leaves no source attached, so no emission from an earlier search can
            // overwrite the cleared list.
            if (text.isNotEmpty()) {
                source = contentDao.observeSearch("%" + simplifyTitle(text) + "%", limit).also {
                    it.observeForever(sourceObserver)
                }
            } else {
                source = null
                contentListener.value = ArrayList()
            }
        }
        return contentListener
    }

    fun getLatestContent(): MutableLiveData<List<Any>> {
        val contentListener = MutableLiveData<List<Any>>()
        // Exposes every chapter as a List<Any>, rebuilt and re-published on each emission of
        // getAllChapters.
        chapterDao.getAllChapters().observeForever { list ->
            val results = ArrayList<Any>()
            for (chapter in list) {
                results.add(chapter)
            }
            contentListener.value = results
        }
        return contentListener
    }

    fun getDoramasList(): MutableLiveData<List<Any>> {
        val contentListener = MutableLiveData<List<Any>>()
        // Like getLatestContent, but for series of type doramas.
        contentDao.observeByType("doramas").observeForever { list ->
            val results = ArrayList<Any>()
            for (serie in list) {
                results.add(serie)
            }
            contentListener.value = results
        }
        return contentListener
    }

    /**
     * Fetches the feed on Dispatchers.IO, parses it with parseRssItems and stores it through
     * saveContent. The result is saveContent's value, which is true whenever it returns.
     * IOException and XmlPullParserException are recorded to Crashlytics and yield false; any
     * other exception propagates to the caller.
     */
    suspend fun callDownloadDoramasBloggerRSS(urlContent: String): Boolean = withContext(Dispatchers.IO) {
        var connection: HttpsURLConnection? = null
        var inputStream: InputStream? = null
        try {
            // A URL whose scheme is not https yields a connection that is not an
            // HttpsURLConnection, so this cast throws ClassCastException, which neither catch
            // block handles.
            connection = URL(urlContent).openConnection() as HttpsURLConnection
            inputStream = connection.inputStream
            val content = parseRssItems(inputStream)
            val saved = saveContent(content)
            // On success, the stream and connection are closed here. The two catch blocks close
            // them for the caught exception types.
            inputStream.close()
            connection.disconnect()
            saved
        } catch (e: IOException) {
            inputStream?.close()
            connection?.disconnect()
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        } catch (e: XmlPullParserException) {
            inputStream?.close()
            connection?.disconnect()
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }

    /**
     * Only items whose typeContent is doramas and that have at least one chapter are stored; all
     * other items are skipped, although a Content is built for every item. DAO exceptions are not
     * caught here and leave the function.
     */
    private suspend fun saveContent(content: List<ContentJsonBlogger>): Boolean {
        for (item in content) {
            val newContent = Content(
                item.id.toLong(), item.title, contentTypeLabel(item.typeContent), item.cover,
                item.expirationNewChapter, item.durationReleaseDate,
                item.expirationDate, item.publicationDate
            )
            if (item.typeContent == "doramas" && item.chapters.isNotEmpty()) {
                val newSerie = Serie(
                    item.id.toLong(), item.title, item.originalTitle,
                    simplifyTitle(item.title.lowercase(Locale.getDefault())),
                    item.country, item.synopsis, item.totalSeason, item.releaseDate,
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
                    // If the same chapterId appears twice, associate keeps the later entry. An id
                    // with no stored row maps to null, which later becomes 0.
                    it.chapterId to chapterDao.getChapterById(it.chapterId)?.timeDisplayed
                }
                // A serie that is already stored is deleted together with its chapters and then
                // inserted again, so only what this item supplies is kept. storedTimes is what
                // carries chapter progress across this delete.
                if (contentDao.getById(newSerie.id) == null) {
                    contentDao.insert(newSerie)
                } else {
                    // Replace the stored serie and drop its old chapters
                    contentDao.deleteById(item.id.toLong())
                    chapterDao.deleteChaptersBySerie(newSerie.id)
                    contentDao.insert(newSerie)
                }
                for (chapter in item.chapters) {
                    // Uses videoSourceURLs when it is non-empty and videoUrl otherwise, then
                    // passes the value through CryptoUtils.decrypt twice with the same key. The
                    // none check looks only at videoUrl, even when videoSourceURLs supplies the
                    // input.
                    val videoUrl = if (chapter.videoUrl != "none") {
                        CryptoUtils.decrypt(
                            "YOUR_VIDEO_URL_KEY",
                            CryptoUtils.decrypt(
                                "YOUR_VIDEO_URL_KEY",
                                if (chapter.videoSourceURLs.isEmpty()) chapter.videoUrl else chapter.videoSourceURLs
                            )
                        )
                    } else {
                        "none"
                    }
                    val newLocalChapter = Chapter(
                        chapter.chapterId, item.id.toLong(), chapter.season, chapter.chapter,
                        chapter.title, chapter.description, videoUrl, chapter.shareVideo,
                        chapter.cover, chapter.extraData, chapter.durationReleaseDate,
                        chapter.runningTime, storedTimes[chapter.chapterId] ?: 0L
                    )
                    // If a row for this id is still found after the delete, its timeDisplayed
                    // takes precedence over the value from storedTimes.
                    val localChapter = chapterDao.getChapterById(newLocalChapter.id)
                    if (localChapter == null) {
                        chapterDao.insertChapter(newLocalChapter)
                    } else {
                        newLocalChapter.timeDisplayed = localChapter.timeDisplayed
                        chapterDao.updateChapters(arrayOf(newLocalChapter))
                    }
                }
                // A summary is added only once per id and only while expirationDate is at least
                // System.currentTimeMillis(). An existing summary is never updated here.
                if (summaryDao.getNewContentById(newContent.id) == null && item.expirationDate >= System.currentTimeMillis()) {
                    summaryDao.insertNewContent(newContent)
                }
            }
        }
        return true
    }

    companion object {
        @Volatile
        private var INSTANCE: DoramasRepository? = null

        fun getInstance(): DoramasRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: DoramasRepository().also { INSTANCE = it }
            }
    }
}
