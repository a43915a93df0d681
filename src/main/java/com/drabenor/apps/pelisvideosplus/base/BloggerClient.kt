/*
 * Wraps a Retrofit interface, RemoteApi, in RxJava 2 observables for Blogger post queries, token
 * submission and raw page downloads. One OkHttp client serves two Retrofit instances: one parses
 * bodies with Gson into JsonObject, the other returns them as plain String. OkHttp runs
 * application interceptors in the order they are added: ForbiddenRetryInterceptor, then a URL
 * prefix rewrite, then logging. Every public method passes its call through applyJsonSchedulers or
 * applyStringSchedulers. Work therefore runs on the IO pool, results arrive on the main thread,
 * and failures come out as ordinary items built by getError or getSimpleError rather than as
 * onError.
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
import com.drabenor.apps.pelisvideosplus.data.api.ForbiddenRetryInterceptor
import com.drabenor.apps.pelisvideosplus.utilities.addMonths
import com.drabenor.apps.pelisvideosplus.utilities.formatDateIso
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class BloggerClient {

    /**
     * Both Retrofit instances share this client. cache(null) turns off the HTTP response cache,
     * and each connect, read and write may take up to two minutes.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(ForbiddenRetryInterceptor())
            .addInterceptor { it.proceed(it.request().newBuilder().url(it.request().url.toString().replace("https://functions.example/", System.getProperty("functions.base.url", "https://functions.example/"))).build()) }
            .addInterceptor(LoggingInterceptor.Builder()
                    .loggable(false)
                    .setLevel(Level.BASIC)
                    .log(Platform.INFO)
                    .request("Api Request")
                    .response("Api Response")
                    .build())
            .connectTimeout(2, TimeUnit.MINUTES)
            .followRedirects(true)
            .followSslRedirects(true)
            .cache(null)
            .writeTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .build()
    /**
     * Gson-converting interface, used by every method that returns JsonObject.
     */
    private val bloggerApi: RemoteApi
    /**
     * Scalars-converting interface, used by every method that returns the body as a String.
     */
    private val scalarBloggerApi: RemoteApi

    init {
        // The base URL comes from the "blogger.base.url" system property and falls back to the
        // Blogger v3 blogs endpoint. Retrofit rejects a base URL whose path does not end in "/",
        // so an override must keep the trailing slash.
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

    // Turns a failure into a JSON object holding an error code and a user-facing message
    private fun getError(throwable: Throwable): JsonObject {
        val error = JsonObject()
        val message: String
        val code: String
        // The checks are exclusive and run in order, so the first matching type wins. Unknown host
        // and timeout give code "2", TLS handshake gives "3", and parse or any other failure gives
        // "1". For example, a SocketTimeoutException yields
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
            code = "1"
            message = PelisVideosPlusApp.app.getString(R.string.message_error_2)
        } else {
            code = "1"
            // An unmatched failure uses the exception's own message, or a fixed Spanish text when
            // that message is null.
            message = throwable.message ?: "Error inesperado, intente más tarde por favor"
        }

        error.addProperty("error", code)
        error.addProperty("response", message)
        return error
    }

    /**
     * Maps a failure to one message string for the String pipelines. It logs to Logcat and reports
     * both the message and the exception to Crashlytics, which getError does not do.
     */
    private fun getSimpleError(throwable: Throwable): String {
        Log.e("BloggerManagerClient", throwable.message + " Class: " + throwable.javaClass.name, throwable)
        val message: String
        // For example, an SSLHandshakeException becomes "Conexión a internet intermitente :(",
        // while unknown host and timeout share the no-connection text.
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
     * onErrorReturn replaces the error with one JsonObject and then completes, so subscribers must
     * check the "error" and "response" keys to tell a failure from real data. It sits after
     * observeOn, so getError runs on the main thread.
     */
    private fun Observable<JsonObject>.applyJsonSchedulers(): Observable<JsonObject> =
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { getError(it) }

    /**
     * Same shape for String bodies. A failure is emitted as the message text from getSimpleError,
     * which a subscriber receives exactly as it would page content.
     */
    private fun Observable<String>.applyStringSchedulers(): Observable<String> =
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { getSimpleError(it) }

    fun fetchUrlText(url: String): Observable<String> =
            scalarBloggerApi.fetchPage(url).applyStringSchedulers()

    /**
     * labels has a default but comes first, so callers that omit it must pass blogId and apiKey by
     * name. The fixed "LIVE" argument goes between blogId and labels.
     */
    fun getPostsByLabels(labels: String = "content-available,language-es", blogId: String, apiKey: String): Observable<JsonObject> {
        return bloggerApi.consultPostsByLabes(blogId, "LIVE", labels, apiKey).applyJsonSchedulers()
    }

    /**
     * Takes the same query arguments as getPostsByLabels plus pageToken. In this call "LIVE" comes
     * after the token rather than before the labels.
     */
    fun getPostsPage(labels: String = "content-available,language-es", blogId: String, apiKey: String, pageToken: String): Observable<JsonObject> {
        return bloggerApi.consultPostsByLabesNextPage(blogId, labels, pageToken, "LIVE", apiKey).applyJsonSchedulers()
    }

    /**
     * The start date is computed again on every call, from addMonths(-1) formatted by
     * formatDateIso.
     */
    fun getPostsByLabelsOrdered(labels: String, blogId: String, apiKey: String): Observable<JsonObject> {
        // Unlike the two methods above, labels has no default here.
        return bloggerApi.consultPostsByLabesWithStartDate(blogId, "LIVE", labels, addMonths(-1).formatDateIso(), apiKey).applyJsonSchedulers()
    }

    /**
     * Sends a fixed desktop Chrome user agent with the request.
     */
    fun fetchPageSource(url: String): Observable<String> {
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        return scalarBloggerApi.fetchPageSimple(url, userAgent).applyStringSchedulers()
    }

    fun fetchPageText(url: String): Observable<String> {
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        // fetchPageHtml below makes the same fetchRawPage call with the same agent, so both
        // methods produce identical requests.
        return scalarBloggerApi.fetchRawPage(url, userAgent).applyStringSchedulers()
    }

    fun sendToken(tokenID: String, data: String): Observable<JsonObject> {
        // The body always carries exactly the two keys "tokenId" and "data". sendTokenPost builds
        // the same map and differs only in calling validateLicenseKey.
        val body = HashMap<String, Any>()
        body["tokenId"] = tokenID
        body["data"] = data
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        return bloggerApi.validateKey(body, userAgent).applyJsonSchedulers()
    }

    fun sendTokenPost(tokenID: String, data: String): Observable<JsonObject> {
        val body = HashMap<String, Any>()
        body["tokenId"] = tokenID
        body["data"] = data
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        return bloggerApi.validateLicenseKey(body, userAgent).applyJsonSchedulers()
    }

    fun getPostById(blogId: String, postId: String, apiKey: String): Observable<JsonObject> {
        return bloggerApi.getBlogPost(blogId, postId, apiKey).applyJsonSchedulers()
    }

    /**
     * Unlike the other fetchers, the caller supplies the user agent and the body is parsed as
     * JSON.
     */
    fun fetchJsonWithUserAgent(userAgent: String, url: String): Observable<JsonObject> =
            bloggerApi.postPage(url, userAgent).applyJsonSchedulers()

    fun fetchMobileHtml(url: String): Observable<String> {
        // Sends a mobile Android browser agent instead of the desktop agent used by the other page
        // fetchers.
        val userAgent = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"
        return scalarBloggerApi.fetchPageLowerAgent(url, userAgent).applyStringSchedulers()
    }

    fun fetchPageContent(url: String): Observable<String> {
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        // Goes through fetchPageHeaders. CachedBloggerClient maps its own fetchPageContent to a
        // different RemoteApi call, so same-named methods are not interchangeable across the two
        // classes.
        return scalarBloggerApi.fetchPageHeaders(url, userAgent).applyStringSchedulers()
    }
    fun fetchPageHtml(url: String): Observable<String> {
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        return scalarBloggerApi.fetchRawPage(url, userAgent).applyStringSchedulers()
    }

    fun fetchPageMarkup(url: String): Observable<String> {
        val userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
        // Goes through fetchPageWithAgent, the call CachedBloggerClient uses for its
        // fetchPageContent.
        return scalarBloggerApi.fetchPageWithAgent(url, userAgent).applyStringSchedulers()
    }
}
