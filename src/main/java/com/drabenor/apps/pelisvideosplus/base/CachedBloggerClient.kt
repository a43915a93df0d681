/*
 * Sets up the same RxJava-wrapped RemoteApi as BloggerClient, but its OkHttp client stores
 * responses in a 10 MiB disk cache. It also adds CacheControlInterceptor as a network interceptor,
 * configured from the constructor's maxStale and maxAge. Properties initialise top to bottom: the
 * cache directory and size exist before the Cache is built, and the Cache exists before httpClient
 * reads it. Calls cover TMDB lookups, JSON fetches and page downloads. Failures become ordinary
 * items through getError, which uses code "0" where BloggerClient uses "1", or through
 * getSimpleError.
 */
package com.drabenor.apps.pelisvideosplus.base

import android.util.Log
import app.scrapers.RemoteApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.data.api.CacheControlInterceptor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Both limits default to 60*60*24*28 = 2,419,200. They are used only as arguments to
 * CacheControlInterceptor.
 */
class CachedBloggerClient(maxStale: Int = 60 * 60 * 24 * 28, maxAge: Int = 60 * 60 * 24 * 28) {

    /**
     * A "responses" subfolder inside the app's cache directory.
     */
    var cacheDirectory: File = File(PelisVideosPlusApp.app.cacheDir, "responses")
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    var cacheSize: Int = 10 * 1024 * 1024 // 10 MiB
    /**
     * These are vars, but the Cache is built once from the initial values, and httpClient captures
     * it during construction. Reassigning any of the three later does not change which cache
     * requests use.
     */
    var cache: Cache = Cache(cacheDirectory, cacheSize.toLong())

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(CacheControlInterceptor(maxStale, maxAge))
            .addInterceptor { it.proceed(it.request().newBuilder().url(it.request().url.toString().replace("https://api.themoviedb.org/3/", System.getProperty("tmdb.base.url", "https://api.themoviedb.org/3/"))).build()) }
            .addInterceptor(LoggingInterceptor.Builder()
                    .loggable(false)
                    .setLevel(Level.BASIC)
                    .log(Platform.INFO)
                    .request("Api Request")
                    .response("Api Response")
                    .build())
            .cache(cache)
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .build()
    private val bloggerApi: RemoteApi
    private val scalarBloggerApi: RemoteApi

    init {
        // Uses the same "blogger.base.url" base as BloggerClient, and both Retrofit instances
        // share the cached client.
        val bloggerRetrofit = Retrofit.Builder()
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("blogger.base.url", "https://www.googleapis.com/blogger/v3/blogs/"))
                .build()
        bloggerApi = bloggerRetrofit.create(RemoteApi::class.java)

        val scalaBloggerRetrofit = Retrofit.Builder()
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(System.getProperty("blogger.base.url", "https://www.googleapis.com/blogger/v3/blogs/"))
                .build()
        scalarBloggerApi = scalaBloggerRetrofit.create(RemoteApi::class.java)
    }

    /**
     * Each of these four calls passes page as its Int argument together with apiKey, which falls
     * back to a fixed string when omitted.
     */
    fun getMovies(page: Int, apiKey: String = "YOUR_API_KEY"): Observable<JsonObject> = bloggerApi.getSimilarMovies(page, apiKey).applyJsonSchedulers()

    fun getCast(page: Int, apiKey: String = "YOUR_API_KEY"): Observable<JsonObject> = bloggerApi.getMovieCreditsTMDB(page, apiKey).applyJsonSchedulers()

    fun getCastAlt(page: Int, apiKey: String = "YOUR_API_KEY"): Observable<JsonObject> = bloggerApi.getSerieCreditsTMDB(page, apiKey).applyJsonSchedulers()

    fun getMovieDetails(page: Int, apiKey: String = "YOUR_API_KEY"): Observable<JsonObject> = bloggerApi.getDetailsPeopleTMDB(page, apiKey).applyJsonSchedulers()

    fun fetchJson(url: String): Observable<JsonObject> =
            bloggerApi.postPage(url, "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36").applyJsonSchedulers()

    fun fetchMobileHtml(url: String): Observable<String> {
        // Sends a mobile Android agent instead of the desktop one.
        val userAgent = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"
        return scalarBloggerApi.fetchPageLowerAgent(url, userAgent).applyStringSchedulers()
    }

    fun fetchPageSource(url: String): Observable<String> {
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        // Goes through fetchPageHeaders, the call BloggerClient uses for fetchPageContent rather
        // than fetchPageSource.
        return scalarBloggerApi.fetchPageHeaders(url, userAgent).applyStringSchedulers()
    }

    fun fetchPageText(url: String): Observable<String> {
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        return scalarBloggerApi.fetchRawPage(url, userAgent).applyStringSchedulers()
    }

    fun fetchPageContent(url: String): Observable<String> {
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        // Goes through fetchPageWithAgent, which BloggerClient exposes as fetchPageMarkup.
        return scalarBloggerApi.fetchPageWithAgent(url, userAgent).applyStringSchedulers()
    }

    // Turns a failure into a JSON object holding an error code and a user-facing message
    private fun getError(throwable: Throwable): JsonObject {
        val error = JsonObject()
        val message: String
        val code: String
        // Codes are "2" for unknown host and timeout, "3" for TLS handshake, and "0" for parse and
        // every other failure. For example, an UnknownHostException yields
        // {"error":"2","response":<message_error_1 text>}.
        if (throwable is UnknownHostException) {
            code = "2"
            message = PelisVideosPlusApp.app.getString(R.string.message_error_1)
        } else if (throwable is SocketTimeoutException) {
            code = "2"
            message = PelisVideosPlusApp.app.getString(R.string.message_error_1)
        } else if (throwable is SSLHandshakeException) {
            code = "3"
            message = PelisVideosPlusApp.app.getString(R.string.message_error_1)
        } else if (throwable is JsonSyntaxException) {
            code = "0"
            message = PelisVideosPlusApp.app.getString(R.string.message_error_2)
        } else {
            code = "0"
            message = throwable.message ?: "Error inesperado, intente más tarde por favor"
        }

        error.addProperty("error", code)
        error.addProperty("response", message)
        return error
    }

    /**
     * Uses the same mapping and reporting as BloggerClient's version, so every failure in a String
     * pipeline is logged to Logcat and sent to Crashlytics.
     */
    private fun getSimpleError(throwable: Throwable): String {
        Log.e("BloggerManagerClient", throwable.message + " Class: " + throwable.javaClass.name, throwable)
        val message: String
        if (throwable is UnknownHostException) {
            message = "Sin conexión a internet :("
        } else if (throwable is SocketTimeoutException) {
            message = "Sin conexión a internet :("
        } else if (throwable is SSLHandshakeException) {
            message = "Conexión a internet intermitente :("
        } else if (throwable is JsonSyntaxException) {
            message = PelisVideosPlusApp.app.getString(R.string.message_error_2)
        } else {
            message = throwable.message ?: "Error inesperado, intente más tarde por favor"
        }
        FirebaseCrashlytics.getInstance().log(message)
        FirebaseCrashlytics.getInstance().recordException(throwable)
        return message
    }

    /**
     * Placed after observeOn, so getError runs on the main thread and subscribers never receive
     * onError.
     */
    private fun Observable<JsonObject>.applyJsonSchedulers(): Observable<JsonObject> =
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { getError(it) }


    /**
     * A failure arrives as an ordinary String item holding the message text.
     */
    private fun Observable<String>.applyStringSchedulers(): Observable<String> =
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { getSimpleError(it) }
}
