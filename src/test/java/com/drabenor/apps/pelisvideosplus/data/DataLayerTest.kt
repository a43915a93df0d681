/*
 * Drives the app's repositories, view models and BloggerClient through Robolectric against a
 * LocalContentServer, then checks what lands in the Room database, in the view models' state or in
 * the client's JSON answers. setUp and tearDown pair startStandIns with stopStandIns around every
 * test, and the FirebaseApp instances are cleared once before the class. Most tests start a load
 * and block on its first emission or state with firstOf, valueOf or waitFor. Only then do they
 * read the DAOs inside runBlocking, so each read comes after the write it checks.
 */
package com.drabenor.apps.pelisvideosplus.data

import app.model.CastDetails
import app.model.CastMember
import app.model.SimilarMovie
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.base.BloggerClient
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.firstOf
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.CastSearchViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.ItemStateViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.MovieDetailActivityViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.MoviePlayerViewModel
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.valueOf
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.atomic.AtomicReference

/**
 * The data layer as the screens call it, against the stand-in servers (LocalContentServer and the
 * in-memory Firebase): the content load from Blogger into Room, a post by id, the bundled contents
 * file, TMDB cast, person and similar movies, a Firebase write, the licence key; then the paging
 * and the error answers the clients turn into their error JSON.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * Set by setUp before each test. Its httpBase is the origin the paging proxy below forwards
     * every request to.
     */
    private lateinit var server: LocalContentServer
    /**
     * A getter rather than a stored value, so each use asks MoviesDatabase.getDatabase for the
     * database of the current application instance.
     */
    private val db get() = MoviesDatabase.getDatabase(PelisVideosPlusApp.app)

    @Before
    fun setUp() {
        // Runs before every test, so each test gets its own server. tearDown hands the same
        // instance to stopStandIns.
        server = startStandIns()
    }

    companion object {
        // A test class run before this one may have left its application's FirebaseApp behind.
        @JvmStatic
        @BeforeClass
        fun clearFirebaseApp() = FirebaseApp.clearInstancesForTest()
    }

    /**
     * Runs after each test, whether it passed or failed, on the server that setUp started.
     */
    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun fullContentLoadStoresEveryPlainAndEncryptedPost() {
        // getContent's first emission is the load's outcome. true means the load finished, so the
        // DAO reads below see its rows.
        assertEquals(true, firstOf(RepositoryProvider.favoriteRepository.getContent()))
        runBlocking {
            // 1001 comes from a plain post and 1002 from an encrypted one, so both decoding paths
            // of the load are checked.
            assertEquals("El último faro", db.getMovieDao().getMovieById(1001)?.title)
            assertEquals("Noche de cometas", db.getMovieDao().getMovieById(1002)?.title) // encrypted post
            // Movie 1005 belongs to saga 1100, and the next line checks that the saga row itself
            // was stored too.
            assertEquals(1100L, db.getMovieDao().getMovieById(1005)?.sagaId)
            assertEquals(1100L, db.getSagaDao().getSagaById(1100)?.id)
            // typeContent keeps the label the series was stored under, here novelas.
            assertEquals("novelas", db.getSerieDao().getById(2004)?.typeContent)
        }
    }

    @Test
    fun contentLoadFollowsNextPageToken() {
        // Three posts a page instead of the 500 the client asks for, so the load has to page.
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Forwards each request to the content server with only the maxResults value rewritten.
        // The status and body come back unchanged, so the client sees the server's own answers in
        // pages of three.
        proxy.createContext("/") { exchange ->
            val url = server.httpBase.trimEnd('/') + exchange.requestURI.toString().replace("maxResults=500", "maxResults=3")
            val connection = URL(url).openConnection() as HttpURLConnection
            // HttpURLConnection throws when inputStream is read for a status of 400 or more, so
            // those bodies are read from errorStream instead.
            val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).readBytes()
            // A non-zero length fixes the body size for the exchange. An empty body passes 0,
            // which the JDK server treats as a chunked response.
            exchange.sendResponseHeaders(connection.responseCode, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        proxy.start()
        // Points the Blogger client at the proxy. The path keeps the blogger/v3/blogs/ prefix that
        // the proxy passes through to the content server.
        System.setProperty("blogger.base.url", "http://127.0.0.1:${proxy.address.port}/blogger/v3/blogs/")
        try {
            assertEquals(true, firstOf(RepositoryProvider.favoriteRepository.getContent()))
            runBlocking {
                // With three posts a page, finding all five movies and all four series means every
                // page reached through a nextPageToken was fetched.
                for (id in 1001L..1005L) assertEquals(id, db.getMovieDao().getMovieById(id)?.id)
                for (id in 2001L..2004L) assertEquals(id, db.getSerieDao().getById(id)?.id)
            }
        } finally {
            // Stopped in finally, so a failed assertion still frees the proxy's port.
            proxy.stop(0)
        }
    }

    @Test
    fun encryptedPostByIdIsStoredAndSummedUp() {
        // The id passed is the blog post's id. The summary that comes back carries the content id
        // 1002, which is checked on the next line.
        val resume = firstOf(RepositoryProvider.favoriteRepository.observeResumeContent(5100000000000001002))
        assertEquals(1002L, resume?.id)
        assertEquals("Noche de cometas", resume?.title)
        // Asking for the summary also stores the movie, which is read back from Room here.
        assertEquals("Noche de cometas", runBlocking { db.getMovieDao().getMovieById(1002) }?.title)
    }

    @Test
    fun bloggerErrorAnswersBecomeTheClientsErrorJson() {
        // A post the blog doesn't have: the 404 turns into error JSON, which the requester answers with null.
        assertNull(firstOf(RepositoryProvider.favoriteRepository.observeResumeContent(5100000000000009999)))
        // A missing API key: the 403 keeps its message in the error JSON.
        val answer = AtomicReference<JsonObject>()
        // The answer arrives through subscribe's callback. It is kept in an AtomicReference that
        // waitFor polls until it is set.
        BloggerClient().getPostsByLabels(blogId = "4100000000000000001", apiKey = "").subscribe { answer.set(it) }
        waitFor { answer.get() }
        // The error JSON marks a failure with error set to the string "1" and keeps the HTTP
        // status inside response.
        assertEquals("1", answer.get()["error"].asString)
        assertTrue(answer.get()["response"].asString.contains("403"))
    }

    @Test
    fun bundledContentsFileFillsTheQueriesTheScreensRead() {
        // fetchVersionRepair loads the contents file bundled with the app. Its LiveData turns true
        // once the rows are stored, and that gates the queries below.
        val loaded = RepositoryProvider.favoriteRepository.fetchVersionRepair(PelisVideosPlusApp.app)
        assertEquals(true, waitFor { loaded.value })
        // The query "ultimo faro" finds the stored title "El último faro", so the search matches
        // despite the accent.
        assertEquals(listOf(1001L), valueOf(RepositoryProvider.favoriteRepository.searchMovies("ultimo faro")).map { it.id })
        assertEquals(listOf(1003L), valueOf(RepositoryProvider.favoriteRepository.getMoviesByGenre("Comedia")).map { it.id })
        assertEquals(listOf(2001L), valueOf(db.getSerieDao().getAllSeries("series")).map { it.id })
        // Season 2 of series 2001 holds chapters 1 and 2, in that order.
        assertEquals(listOf(1, 2), valueOf(db.getChapterDao().getChaptersBySeason(2001, 2)).map { it.chapter })
    }

    @Test
    fun tmdbCastKeepsActorsWithPhotoLeastPopularFirst() {
        val viewModel = ItemStateViewModel(PelisVideosPlusApp.app)
        viewModel.loadCasts(900001)
        // castsState holds a Result. waitFor polls until it is a Success and returns its list, and
        // the cast is nullable so polling continues while it is anything else.
        val cast = waitFor { (viewModel.castsState.value as? Result.Success)?.data as List<*>? }
        // The expected order puts the least popular actor first, among the cast members that have
        // a photo, as the test's name states.
        assertEquals(listOf("Rodrigo Paz", "Andrés Salcedo", "Lucía Ferrer"), cast.map { (it as CastMember).name })
    }

    @Test
    fun tmdbPersonDetailsAndUnknownPerson() {
        val viewModel = CastSearchViewModel(PelisVideosPlusApp.app)
        viewModel.fetchById(700002)
        // details() is a LiveData of Result. waitFor returns once it holds a Success.
        assertEquals("Lucía Ferrer", (waitFor { viewModel.details().value as? Result.Success }.data as CastDetails).name)
        val unknown = CastSearchViewModel(PelisVideosPlusApp.app)
        unknown.fetchById(799999) // TMDB answers 404: the cached client's error JSON ends as Idle
        // Loading is passed over because it comes before the final answer. Idle is what the 404
        // settles on.
        assertEquals(Result.Idle, waitFor { unknown.details().value.takeIf { it != Result.Loading } })
    }

    @Test
    fun similarMoviesAreTheStoredOnes() {
        // Similar movies are matched against rows in Room, so the content is loaded first.
        assertEquals(true, firstOf(RepositoryProvider.favoriteRepository.getContent()))
        val viewModel = MovieDetailActivityViewModel()
        viewModel.loadSimilarMovies(900001)
        val similar = waitFor { viewModel.similarMoviesState.value }
        assertTrue("$similar", similar is Result.Success)
        val ids = ((similar as Result.Success).data as List<*>).map { (it as SimilarMovie).getId() }
        // Only membership in 1002..1005 is checked, not order or count. The message argument
        // prints the ids when the check fails.
        assertTrue("$ids", ids.isNotEmpty() && ids.all { it in 1002L..1005L })
    }

    @Test
    fun videoErrorReportIsWrittenToFirebase() {
        // The report is written under video-error-reports/1001, the same path that is read back
        // below.
        MoviePlayerViewModel().sendErrorReport("1001", mapOf("title" to "El último faro", "error" to "No carga"))
        val stored = AtomicReference<Any?>()
        // A single-value read fires once with the current data. onCancelled fails the test at once
        // instead of leaving waitFor to time out.
        getDatabaseReference().child("video-error-reports").child("1001").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = stored.set(snapshot.getValue())
            override fun onCancelled(error: DatabaseError) = fail(error.message)
        })
        // Firebase returns a stored object as a Map, so the whole report compares equal to the map
        // that was written.
        assertEquals(mapOf("title" to "El último faro", "error" to "No carga"), waitFor { stored.get() })
    }

    @Test
    fun licenceKeyIsRefused() {
        val answer = AtomicReference<JsonObject>()
        BloggerClient().sendToken("token", "ABCD-1234").subscribe { answer.set(it) }
        // The key is judged by the server, and valid set to false in the JSON answer is the
        // refusal.
        assertFalse(waitFor { answer.get() }["valid"].asBoolean)
    }
}
