/*
 * Repository over the app's local Room tables (watch progress, catalogue movies, new-content
 * entries, sagas, series and chapters), exposed as LiveData, paging Flows and suspend calls, which
 * also fills those tables from post feeds. Every import path (one post, a list of posts, a
 * contents JSON string, Blogger API pages fetched one after another via nextPageToken, or a
 * downloaded file) becomes a BlogBlogger that is handed to onlyUpdateAllDatas. onlyUpdateAllDatas
 * decodes each post, records new content, updates or deletes stored rows at once, and bulk-inserts
 * unseen rows at the end. getContent first reads the preferences-server node from Firebase once
 * and passes the result to PreferencesCdsHandler; loaders report success as Booleans on a channel
 * or LiveData. Writes that take no scope run on a new IO scope, and Blogger request subscriptions
 * are collected in disposables.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import mapper.MovieMapper
import app.model.Movie2
import app.model.PreferencesServer
import app.model.ResumeContent
import app.model2.MoviePresentation
import com.drabenor.apps.pelisvideosplus.base.BloggerClient
import com.drabenor.apps.pelisvideosplus.utilities.isResponseError
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.getStringOrDefault
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import io.reactivex.disposables.CompositeDisposable
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.contentTypeLabel
import com.drabenor.apps.pelisvideosplus.utilities.extractTrailerMetadata
import com.drabenor.apps.pelisvideosplus.utilities.simplifyTitle
import app.model.Chapter
import app.model.Content
import app.model.ContentEncryptedBlogger
import app.model.ContentJsonBlogger
import app.model.Movie
import model.BlogBlogger
import app.model.SagaEntity
import app.model.Serie
import java.util.Locale

/**
 * Creating an instance reads PelisVideosPlusApp.app.applicationContext for every DAO field, so
 * that field must already be set when the first instance is built.
 */
class MovieRepository2 {

    /**
     * Collects the Rx subscriptions opened by handleFullCds, savePostsPage and handleCdsThree, so
     * they can be disposed of together from outside.
     */
    val disposables = CompositeDisposable()
    /**
     * Internal, so other classes in the module can query movies directly; this DAO and the ones
     * below all come from MoviesDatabase.getDatabase with the application context.
     */
    internal val movieDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getMovieDao()
    private val movieUtilityDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getMovieUtilityDao()
    private val newContentDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getNewContentDao()
    private val sagaDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getSagaDao()
    private val serieDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getSerieDao()
    private val chapterDao = MoviesDatabase.getDatabase(PelisVideosPlusApp.app.applicationContext).getChapterDao()

    // Local watch progress (Movie2 rows in movie_utility).
    fun getMovie(id: Long): LiveData<Movie2> = movieUtilityDao.getMovieUtilityLive(id)

    /**
     * One-shot counterpart of getMovie; the nullable result means callers must handle a missing
     * progress row.
     */
    suspend fun getMovie2ById(id: Long): Movie2? = movieUtilityDao.getMovieUtilityByMovieId(id)

    suspend fun insertMovie2(movie: Movie2) {
        movieUtilityDao.insertMovieUtility(movie)
    }

    /**
     * Returns before the row is written; because it launches on the caller's scope, cancelling
     * that scope can drop the insert.
     */
    fun insertMovie(movie: Movie2, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) { movieUtilityDao.insertMovieUtility(movie) }
    }

    fun updateMovie(movie: Movie2, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) { movieUtilityDao.updateMovieUtilities(arrayOf(movie)) }
    }

    /**
     * Unlike insertMovie, this launches on a new unbound IO scope, so the write outlives the
     * caller and cannot be awaited or cancelled.
     */
    fun saveMovie(movie: Movie2) {
        CoroutineScope(Dispatchers.IO).launch { movieUtilityDao.insertMovieUtility(movie) }
    }

    /**
     * The DAO takes arrays, so the single entity is wrapped in a one-element array.
     */
    fun deleteMovie(movie: Movie2) {
        CoroutineScope(Dispatchers.IO).launch { movieUtilityDao.deleteMovieUtilities(arrayOf(movie)) }
    }

    /**
     * All progress rows unfiltered; getMovies below returns only the subset picked by the DAO's
     * continue-watching query.
     */
    fun getAllMovies(): LiveData<List<Movie2>> = movieUtilityDao.getAllMovieUtilities()

    fun getMovies(): LiveData<List<Movie2>> = movieUtilityDao.getContinueWatching()

    // Catalogue movies: saveMovie inserts or overwrites, cacheMovie only refreshes a stored one.
    fun saveMovie(movie: Movie, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) { insertMovieContinuation(movie) }
    }

    /**
     * Same work as the scoped overload, but on a detached IO scope.
     */
    fun saveMovie(movie: Movie) {
        CoroutineScope(Dispatchers.IO).launch { insertMovieContinuation(movie) }
    }

    fun cacheMovie(movie: Movie) {
        CoroutineScope(Dispatchers.IO).launch { updateMovieContinuation(movie) }
    }

    /**
     * Writes one new-content row directly, without the expiration check that onlyUpdateAllDatas
     * applies before inserting.
     */
    fun saveContent(content: Content) {
        CoroutineScope(Dispatchers.IO).launch { newContentDao.insertNewContent(content) }
    }

    fun getMovieById(id: Long): LiveData<Movie> = movieDao.getMovieLive(id)

    /**
     * One-shot lookup; null when no movie has this id.
     */
    suspend fun getMovieByIdNow(id: Long): Movie? = movieDao.getMovieByIdNow(id)

    /**
     * tmdbId is wrapped in % wildcards while originalTitle is passed unchanged, so under a LIKE
     * comparison "12" would also match an id such as "3125".
     */
    suspend fun findMovie(tmdbId: String, originalTitle: String): Movie? =
        movieDao.getMovieByTmdbIdOrTitle("%$tmdbId%", originalTitle)

    /**
     * Genre becomes a substring pattern; limitItems defaults to 20 rows.
     */
    fun getMoviesByGenre(genre: String, limitItems: Int = 20): LiveData<List<Movie>> =
        movieDao.getMoviesByCategory(limitItems, "%$genre%")

    /**
     * The year comes from Calendar when the method is called and becomes %<year>%; the returned
     * LiveData keeps that pattern for as long as it is observed.
     */
    fun getNewThisYear(): LiveData<List<Movie>> =
        movieDao.getMoviesByYear("%${Calendar.getInstance().get(Calendar.YEAR)}%")

    /**
     * Date().time is fixed as the cutoff when the method is called and is not re-evaluated while
     * the LiveData is observed.
     */
    fun getRecentlyAdded(): LiveData<List<Content>> = newContentDao.getNewContentActive(Date().time)

    /**
     * Same query and same call-time cutoff as getRecentlyAdded.
     */
    fun fetchAllContent(): LiveData<List<Content>> = newContentDao.getNewContentActive(Date().time)

    fun getRecommendations(limit: Int): LiveData<List<Content>> = newContentDao.getRandomNewContent(limit)

    /**
     * Substring match on cast, capped at 10 rows.
     */
    fun searchCast(castName: String): LiveData<List<Movie>> = movieDao.getMoviesByCast("%$castName%", 10)

    /**
     * The query passes through simplifyTitle, the helper onlyUpdateAllDatas uses to build each
     * movie's simplified title; up to 200 rows.
     */
    fun searchMovies(query: String): LiveData<List<Movie>> = movieDao.searchMovies("%${simplifyTitle(query)}%", 200)

    fun getMoviesByCategory(category: String): Flow<PagingData<Movie>> {
        // Pages of 30 with placeholders, and at most 500 items kept before older pages are
        // dropped; the factory lambda runs for each new PagingSource, so an invalidation re-runs
        // the "peliculas" query.
        return Pager(PagingConfig(pageSize = 30, enablePlaceholders = true, maxSize = 500)) {
            movieDao.getMoviesByTypeAndCategoryPaged("peliculas", "%$category%")
        }.flow
    }

    fun searchPagedMovies(query: String): Flow<PagingData<Movie>> {
        return Pager(PagingConfig(pageSize = 30, enablePlaceholders = true, maxSize = 500)) {
            // Unlike searchMovies, the raw query is used here without simplifyTitle.
            movieDao.searchMoviesPaged("%${query}%")
        }.flow
    }

    /**
     * Being a getter, every read builds a new MediatorLiveData over its own single-random-movie
     * query, so two reads give two independent banners.
     */
    val movieBanner: LiveData<MoviePresentation>
        get() {
            val movieBannerLiveData = MediatorLiveData<MoviePresentation>()
            // Only the first mapped presentation is published; an empty result leaves the value as
            // it was.
            movieBannerLiveData.addSource(movieDao.getRandomMovies(1)) { movies ->
                MovieMapper.map(movies).firstOrNull()?.let { movieBannerLiveData.value = it }
            }
            return movieBannerLiveData
        }

    // Every new query starts another search; an empty query clears the results.
    fun search(query: MutableLiveData<String>, limit: Int = 4): MutableLiveData<List<Any>> {
        val searcher = MediatorLiveData<List<Any>>()
        // Holds the current result source so it can be detached when the query changes; without
        // that, results from an older query could overwrite the newer ones.
        var results: LiveData<List<Movie>>? = null
        searcher.addSource(query) { words ->
            results?.let { searcher.removeSource(it) }
            // An empty string clears the results instead of running a query.
            if (words.isNotEmpty()) {
                results = movieDao.searchMovies("%${simplifyTitle(words)}%", limit).also { source ->
                    searcher.addSource(source) {
                        // Copied into a new ArrayList<Any> to match the List<Any> type that
                        // searcher exposes; limit defaults to 4 rows.
                        searcher.value = ArrayList<Any>(it)
                    }
                }
            } else {
                results = null
                searcher.value = ArrayList()
            }
        }
        return searcher
    }

    /**
     * Saves one decrypted post (movie, saga or serie with its chapters) through the same sync as
     * the feed, and fills resumeContent with what was saved.
     */
    suspend fun saveContent(content: ContentJsonBlogger, resumeContent: ResumeContent) {
        // withContext makes the caller wait until every DAO write has finished before the summary
        // fields are filled.
        withContext(Dispatchers.IO) {
            onlyUpdateAllDatas(toPostList(listOf(content)), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
        }
        // content.id is a String parsed with toLong, which throws NumberFormatException for a
        // non-numeric id; onlyUpdateAllDatas has already parsed it the same way.
        resumeContent.id = content.id.toLong()
        resumeContent.title = content.title
        resumeContent.description = content.synopsis
        resumeContent.cover = content.cover
    }

    // Returns the movies that were not stored before.
    suspend fun saveNewContents(items: List<ContentJsonBlogger>): MutableList<Movie> {
        // onlyUpdateAllDatas fills this list with movies whose id had no stored row, and these
        // same objects go to insertAll; sagas, series and chapters are inserted but not reported.
        val addedMovies = ArrayList<Movie>()
        withContext(Dispatchers.IO) {
            onlyUpdateAllDatas(toPostList(items), addedMovies, arrayListOf(), arrayListOf(), arrayListOf())
        }
        return addedMovies
    }

    // The contents file holds the posts in the same form as the Blogger API answer.
    suspend fun loadContentsJson(contentsJson: String): Boolean {
        // Parsing runs on the calling dispatcher before the switch to IO; malformed JSON throws
        // JsonSyntaxException out of this function, which handleCdsThree catches.
        val postList = Gson().fromJson(contentsJson, BlogBlogger::class.java)
        return withContext(Dispatchers.IO) {
            // onlyUpdateAllDatas returns true whenever it finishes, so false is never returned
            // here; a failure shows up as an exception.
            onlyUpdateAllDatas(postList, arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
        }
    }

    // Wraps plain content as feed posts, so onlyUpdateAllDatas parses it as unencrypted.
    private fun toPostList(items: List<ContentJsonBlogger>): BlogBlogger =
        Gson().fromJson(Gson().toJson(mapOf("items" to items.map { mapOf("content" to Gson().toJson(it)) })), BlogBlogger::class.java)

    // First run: stores the bundled contents file.
    fun fetchVersionRepair(context: Context): LiveData<Boolean> {
        val loaded = MutableLiveData<Boolean>()
        // The coroutine is detached, so loading keeps going even if the caller stops observing.
        CoroutineScope(Dispatchers.Main).launch { loadContentFile(context, loaded) }
        // Returned at once; its value stays unset until loadContentFile writes one.
        return loaded
    }

    // True when the stored content version is the given one; otherwise the new contents are
    // fetched, and the result tells whether that worked.
    fun isDatabaseVersionCurrent(version: String): LiveData<Boolean> {
        val loaded = MutableLiveData<Boolean>()
        // A missing stored version reads as "0000", so the content is fetched unless the caller
        // passes that same string.
        if (PelisVideosPlusApp.app.getStringOrDefault("versionDatabaseContent", "0000") == version) {
            // Setting value directly requires the caller to be on the main thread.
            loaded.value = true
        } else {
            // On a mismatch the empty LiveData is returned at once, and publishing the result is
            // left to fetchNewContentsRss on an IO coroutine.
            CoroutineScope(Dispatchers.IO).launch { fetchNewContentsRss(version, loaded) }
        }
        return loaded
    }

    /**
     * Reads preferences-server once; its fullCDS value picks how the whole content is loaded
     * (PreferencesCdsHandler). Each answer is emitted.
     */
    fun getContent(): Flow<Boolean> = callbackFlow {
        // The Firebase read finishes asynchronously, so the handler sends its results into the
        // flow's channel later.
        readPreferencesServer { PreferencesCdsHandler(this@MovieRepository2, channel, channel).invoke(it) }
        // awaitClose keeps the flow open until the collector cancels, then runs
        // PreferencesStopAction.
        awaitClose(PreferencesStopAction(this@MovieRepository2))
    }

    /**
     * Each collection starts a new preferences read and a new load.
     */
    fun observeAvailability(): Flow<Boolean> = getContent()

    // Emits the summary of the post with this id once it is stored, or null on an error response.
    fun observeResumeContent(id: Long): Flow<ResumeContent?> = callbackFlow {
        // Same single preferences read as getContent, with ContentByIdRequester handling the
        // answer for this id.
        readPreferencesServer(ContentByIdRequester(this@MovieRepository2, id, channel))
        awaitClose(ContentStopAction(this@MovieRepository2))
    }

    private fun readPreferencesServer(onRead: (PreferencesServer) -> Unit) {
        // A single-value listener fires once with the node's current value and then detaches, so
        // later server changes are not seen.
        getDatabaseReference().child("preferences-server").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A null snapshot value falls back to a default-constructed PreferencesServer, so
                // onRead still runs.
                onRead(snapshot.getValue(PreferencesServerTypeToken()) ?: PreferencesServer())
            }

            override fun onCancelled(error: DatabaseError) {
                // A cancelled read is not reported separately; onRead gets the same defaults as
                // for an empty node.
                onRead(PreferencesServer())
            }
        })
    }

    // fullCDS 1: every post of the blog, page by page, through the Blogger API.
    fun handleFullCds(channel: SendChannel<Boolean>, preferencesServer: PreferencesServer) {
        // Only the first page is requested here; savePostsPage chains the following ones, with
        // preferencesServer supplying the blog id and API key.
        disposables.add(BloggerClient().getPostsByLabels(blogId = preferencesServer.id, apiKey = preferencesServer.key)
            .subscribe { savePostsPage(channel, preferencesServer, it) })
    }

    private fun savePostsPage(channel: SendChannel<Boolean>, preferencesServer: PreferencesServer, body: JsonObject) {
        // An error body ends the whole chain with false, while posts from earlier pages stay
        // saved.
        if (isResponseError(body)) {
            channel.trySend(false)
            return
        }
        // Parsed on the Rx callback's thread; the DAO work moves to IO below.
        val postList = Gson().fromJson(body, BlogBlogger::class.java)
        CoroutineScope(Dispatchers.IO).launch {
            // Each page is fully written before the next one is requested, so pages are stored in
            // order and never concurrently.
            onlyUpdateAllDatas(postList, arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
            // For example, a body with nextPageToken "abc" requests the page for "abc", while a
            // body with no token or an empty one ends the chain by sending true.
            val pageToken = body.get("nextPageToken")?.asString
            if (pageToken.isNullOrEmpty()) {
                channel.trySend(true)
            } else {
                // The next page re-enters savePostsPage, so a blog of N pages makes N requests and
                // sends one final result.
                disposables.add(BloggerClient().getPostsPage(blogId = preferencesServer.id, apiKey = preferencesServer.key, pageToken = pageToken)
                    .subscribe { savePostsPage(channel, preferencesServer, it) })
            }
        }
    }

    // fullCDS 2: the contents file bundled with the app.
    fun handleCdsTwo(channel: SendChannel<Boolean>) {
        // A local LiveData used only as a slot for loadContentFile's result.
        val loaded = MutableLiveData<Boolean>()
        CoroutineScope(Dispatchers.Main).launch {
            loadContentFile(PelisVideosPlusApp.app, loaded)
            // Read after loadContentFile returns; if no value was set, false is sent.
            channel.trySend(loaded.value ?: false)
        }
    }

    // fullCDS 3: the contents file downloaded from urlFC.
    fun handleCdsThree(channel: SendChannel<Boolean>, urlFC: String) {
        // fetchUrlText delivers the whole file as text, which loadContentsJson then parses and
        // saves.
        disposables.add(BloggerClient().fetchUrlText(urlFC).subscribe { contentsJson ->
            CoroutineScope(Dispatchers.Main).launch {
                // Only malformed JSON becomes false; other exceptions from loading are not caught
                // here.
                channel.trySend(try { loadContentsJson(contentsJson) } catch (e: JsonSyntaxException) { false })
            }
        })
    }

    companion object {
        @Volatile
        private var INSTANCE: MovieRepository2? = null

        fun getInstance(): MovieRepository2 =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: MovieRepository2().also { INSTANCE = it }
            }
    }

    /**
     * Posts are handled in feed order. Stored rows are updated or deleted right away, while unseen
     * rows are only collected in the added lists and inserted together at the end. A saga, movie
     * or series id that appears twice in one feed is therefore added twice, and what happens to
     * the repeat is left to insertAll. A parse or decode error throws and stops the loop before
     * the final inserts, while earlier updates and deletes remain.
     */
    private suspend fun onlyUpdateAllDatas(
        feedDatas: BlogBlogger,
        addedItemsMovies: ArrayList<Movie>,
        addedItemsSagas: ArrayList<SagaEntity>,
        addedItemsSeries: ArrayList<Serie>,
        addedItemsChapters: ArrayList<Chapter>
    ): Boolean {
        feedDatas.items.forEach { post ->

            val jsonData: ContentEncryptedBlogger = if (post.content.contains("ReleaseDate=")){
                // extractTrailerMetadata reduces such posts to the JSON text that Gson then
                // parses.
                Gson().fromJson(extractTrailerMetadata(post.content), ContentEncryptedBlogger::class.java)
            } else {
                Gson().fromJson(post.content, ContentEncryptedBlogger::class.java)
            }

            //si contentId es vacio el decifrarlo dara un error aqui lo previsualizamos
            val stringToDecrytSource = if(jsonData.contentId.isNotEmpty()) {
                // A non-empty contentId marks an encrypted post: its data field is decrypted with
                // CryptoUtils and the result is parsed as plain content.
                val decryptedData = CryptoUtils.decrypt("YOUR_DECRYPT_KEY", jsonData.data)
                Gson().fromJson(decryptedData, ContentJsonBlogger::class.java)
            } else {
                // Plain posts, including those built by toPostList, carry the content JSON
                // directly in post.content.
                Gson().fromJson(post.content, ContentJsonBlogger::class.java) //si es desencriptado transformar en objeto
            }

            //id peliculas or saga
            val contentIdVision = stringToDecrytSource.id.toLong()

            //title peliculas or saga
            val contentTitleVision = stringToDecrytSource.title.replace(" (Saga)","")

            //caducidad pelicula or saga
            val caducidadVision = stringToDecrytSource.expirationDate

            //verifica si es estreno y dias que hay que limpiar
            val newPubliDays = stringToDecrytSource.durationReleaseDate

            //control de capitulo nuevo
            val chapterNewDateExp = stringToDecrytSource.expirationNewChapter

            //fecha publicacion de capitulo o contenido en la bd
            val datePubliPost = stringToDecrytSource.publicationDate

            //cover(foto portada horizontal)
            val coverVert = stringToDecrytSource.cover

            //tipo de contenido que se va a guardar en la bd del nuevo contenido
            var contentTypeStored = if (stringToDecrytSource.genres.contains("Saga")){
                "Saga"
            }else{
                // A genres string containing "Saga" takes precedence over typeContent; for
                // example, a post with genres "Accion, Saga" is labelled "Saga".
                contentTypeLabel(stringToDecrytSource.typeContent)
            }

            //insertar datos requeridos junto con los necesarios para el nuevo contenido
            val newContentToSave = Content(contentIdVision, contentTitleVision, contentTypeStored,
                coverVert, chapterNewDateExp, newPubliDays, caducidadVision,
                datePubliPost
            )

            //sagaDe
            val getSagaDE = if (stringToDecrytSource.sagaDe.isEmpty()) "0" else stringToDecrytSource.sagaDe

            //se registra como contenido nuevo si aun no existe y no ha caducado
            val newContent = newContentDao.getNewContentById(newContentToSave.id)
            // A content row is written only the first time its id is seen, and only if
            // expirationDate is not below System.currentTimeMillis().
            if (newContent == null){
                // For example, an expirationDate one day ahead is inserted, while one already past
                // is skipped; because no row is written, the check runs again on the next sync.
                if (stringToDecrytSource.expirationDate >= System.currentTimeMillis()) {
                    newContentDao.insertNewContent(newContentToSave)
                }
            }

            // This test needs genres to equal "Saga" exactly, so a "peliculas" post with genres
            // "Accion, Saga" is labelled Saga above but saved by the movie branch.
            if(stringToDecrytSource.typeContent == "saga" || stringToDecrytSource.genres == "Saga"){

                val simpleTitleSaga = simplifyTitle(stringToDecrytSource.title.lowercase(
                    Locale.getDefault()))
                val saga = SagaEntity(contentIdVision, datePubliPost, stringToDecrytSource.title,
                    simpleTitleSaga, stringToDecrytSource.cover, stringToDecrytSource.poster)

                //si no existe siendo nueva o actualizada siendo que si existe
                val exists = sagaDao.getSagaById(saga.id) == null

                // exists is true when getSagaById found no row, so actions 1 and 2 queue a new
                // saga and update a stored one, action 3 deletes it, and any other tipoAccion
                // leaves it untouched.
                when(stringToDecrytSource.tipoAccion) {
                    1, 2 -> { if (exists) {
                        addedItemsSagas.add(saga)
                    } else {
                       sagaDao.updateSagas(arrayOf(saga))
                    }}
                    3 -> {
                       sagaDao.deleteSagas(arrayOf(saga))
                    }
                }

            }else if (stringToDecrytSource.typeContent == "peliculas") {

                //controlar peliculas
                        val titleToLowerCase = stringToDecrytSource.title.lowercase(Locale.getDefault())

                        // The lowercase title is simplified into the form that searchMovies and
                        // search match against.
                        val getSimplifyTitle = simplifyTitle(titleToLowerCase)

                        val persoNewCifKey = "YOUR_AES_PASSWORD" //para videusUrl
                        // The stream URL is stored encrypted; videoSourceURLs is used when it is
                        // non-empty, and videoUrl otherwise.
                        val newCifVideoUrl = CryptoUtils.encrypt(
                            persoNewCifKey,
                            if (stringToDecrytSource.videoSourceURLs.isEmpty())
                                stringToDecrytSource.videoUrl
                            else stringToDecrytSource.videoSourceURLs
                        )

                        // getSagaDE falls back to "0" so that toLong does not fail on an empty
                        // sagaDe.
                        val newMovie = Movie(contentIdVision, getSagaDE.toLong(), stringToDecrytSource.title,
                            stringToDecrytSource.originalTitle,
                            getSimplifyTitle, stringToDecrytSource.country,
                            stringToDecrytSource.synopsis, stringToDecrytSource.releaseDate,
                            0, 0, stringToDecrytSource.publicationDate, stringToDecrytSource.cover,
                            stringToDecrytSource.poster, newCifVideoUrl,
                            stringToDecrytSource.downloadLink, stringToDecrytSource.producer,
                            stringToDecrytSource.trailers, stringToDecrytSource.genres,
                            stringToDecrytSource.typeContent,
                            stringToDecrytSource.cast, stringToDecrytSource.runningTime,
                            stringToDecrytSource.extraData)

                        //si no existe siendo nueva o actualizada siendo que si existe
                        val exists = movieDao.getMovieById(newMovie.id) == null

                        // Same codes as sagas: exists is true when no movie row was found, 1 or 2
                        // queue or update, 3 deletes, and other values are ignored.
                        when(stringToDecrytSource.tipoAccion) {
                            1, 2 -> { if (exists) {
                                    addedItemsMovies.add(newMovie)
                                } else {
                                movieDao.updateMovies(arrayOf(newMovie))
                                }}
                            3 -> {
                            movieDao.deleteMovies(arrayOf(newMovie))
                                }
                        }

                }else if(stringToDecrytSource.typeContent == "series" || stringToDecrytSource.typeContent == "novelas" ||
                    stringToDecrytSource.typeContent == "doramas"  || stringToDecrytSource.typeContent == "animes" ){
                // Series-type posts are processed only when they carry chapters and their
                // tipoAccion is not 3.
                if (stringToDecrytSource.chapters.isNotEmpty() && stringToDecrytSource.tipoAccion != 3){
                val simpleTitleSerie = simplifyTitle(stringToDecrytSource.title.lowercase(
                    Locale.getDefault()))

                val series = Serie(contentIdVision, stringToDecrytSource.title,
                    stringToDecrytSource.originalTitle,
                    simpleTitleSerie, stringToDecrytSource.country,
                    stringToDecrytSource.synopsis, stringToDecrytSource.totalSeason,
                    stringToDecrytSource.releaseDate, newPubliDays, chapterNewDateExp,
                    0, datePubliPost, stringToDecrytSource.cover,
                    stringToDecrytSource.poster, stringToDecrytSource.producer,
                    stringToDecrytSource.trailers, stringToDecrytSource.genres,
                    stringToDecrytSource.typeContent,
                    stringToDecrytSource.cast, stringToDecrytSource.yearsOfSeasons, stringToDecrytSource.extraData)

                //si no existe siendo nueva o actualizada siendo que si existe
                val exists = serieDao.findById(series.id) == null

                // exists is again true when no series row was found; action 4 acts like 2 for a
                // new series but, for a stored one, can first remove chapters.
                when(stringToDecrytSource.tipoAccion) {
                    1, 2 -> { if (exists) {
                        addedItemsSeries.add(series)
                    } else {
                        serieDao.updateArray(arrayOf(series))
                    }}
                    3 -> {
                        serieDao.deleteArray(arrayOf(series))
                    }
                    4 -> {
                        if (exists) {
                            addedItemsSeries.add(series)
                        } else {
                            serieDao.updateArray(arrayOf(series))
                            //eliminar la temporada indicada
                            if (stringToDecrytSource.deleteSeason != 0){
                                val deleteSeason = stringToDecrytSource.deleteSeason
                                val getChapterDao = chapterDao
                                // A deleteSeason of 1010 removes every chapter of the series; any
                                // other non-zero value removes that season only, e.g. 2 drops
                                // season 2.
                                if (deleteSeason == 1010){
                                    getChapterDao.deleteChaptersBySerie(series.id)
                                } else {
                                    getChapterDao.deleteChaptersBySeason(series.id, deleteSeason)
                                }
                            }
                        }
                    }
                }

                // Chapters are handled after the series decision, so chapters removed by action 4
                // are found missing below and re-queued from this post's list.
                stringToDecrytSource.chapters.forEach {

                    val perseoChapterId= it.chapterId

                    // A videoUrl of "none" is kept as the literal "none"; otherwise the URL is
                    // encrypted the same way as for movies.
                    val newCifCVideoUrl = if(it.videoUrl!= "none"){
                        val persoNewCifKey = "YOUR_DECRYPTION_KEY" //para videusUrl
                        CryptoUtils.encrypt(persoNewCifKey, if (it.videoSourceURLs.isEmpty()) it.videoUrl else it.videoSourceURLs)
                    }else{
                        "none"
                    }

                    val chapter = Chapter(perseoChapterId, contentIdVision, it.season, it.chapter,
                         it.title, it.description, newCifCVideoUrl,
                        it.shareVideo, it.cover, it.extraData, it.durationReleaseDate,
                        it.runningTime, 0)

                    //si no existe siendo nueva o actualizada siendo que si existe
                    val exists = chapterDao.getChapterById(chapter.id)

                    // A missing chapter is queued for insertAll; an existing one is updated in
                    // place.
                    if(exists == null) {
                        addedItemsChapters.add(chapter)
                    } else {
                        //timeDisplayed if be not null in exists to set on chapter before updating
                        chapter.timeDisplayed = exists.timeDisplayed
                        // Copying timeDisplayed first keeps the stored viewing progress; otherwise
                        // the update would replace it with the value built from the post.
                        chapterDao.updateChapters(arrayOf(chapter))
                        }
                    }
                }
            }
        }

        //nuevos seccion
        movieDao.insertAll(addedItemsMovies)

        // The lists passed in by callers, such as saveNewContents' addedMovies, are the ones
        // inserted here, so callers see exactly what was inserted.
        sagaDao.insertAll(addedItemsSagas)
        
        // Series are inserted before the chapters collected in the same pass.
        serieDao.insertList(addedItemsSeries)

        chapterDao.insertAll(addedItemsChapters)

        // Reached only when nothing threw.
        return true
    }
}
