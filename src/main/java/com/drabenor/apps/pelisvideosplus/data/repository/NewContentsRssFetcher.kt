/*
 * Downloads seven fixed RSS feeds one after another, parses their items into one list, and passes
 * the list to saveNewContents, which returns movies. The results go into app preferences.
 * newContents is first reset to an empty JSON array. Only when movies is non-empty is it replaced
 * with the serialized movies, with showNewContentFragment set to true. versionDatabaseContent then
 * records version. loaded gets true on success, or false through onRssFailure. postValue is used,
 * so callers need not be on the main thread.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.model.ContentJsonBlogger
import app.model.Movie
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.utilities.putString
import com.drabenor.apps.pelisvideosplus.utilities.parseRssItems
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.xmlpull.v1.XmlPullParserException

suspend fun MovieRepository2.fetchNewContentsRss(
    version: String,
    loaded: MutableLiveData<Boolean>
) {
    var connection: HttpsURLConnection? = null
    var stream: InputStream? = null
    try {
        val id = "language-es"
        val rssFiles = listOf(
            "new-chapters-part-3",
            "new-chapters-part-2",
            "new-chapters-part-1",
            "new-content-part-1",
            "new-content-part-2",
            "new-content-part-3",
            "new-content-part-4"
        )

        val postList = mutableListOf<ContentJsonBlogger>()

        for (file in rssFiles) {
            // The base URL comes from the feeds.base.url system property, with a built-in default
            // when that property is unset.
            val url =
                "${System.getProperty("feeds.base.url", "https://feeds.example/")}feeds/posts/default/-/content-available/$id/$file?alt=rss"
            // connection and stream live in the outer vars so that the failure handler can close
            // whichever is still open when an exception stops the loop partway.
            connection = URL(url).openConnection() as HttpsURLConnection
            stream = connection.inputStream
            postList.addAll(parseRssItems(stream))
            stream.close()
            connection.disconnect()
        }

        PelisVideosPlusApp.app.putString("newContents", "[]")
        val movies: MutableList<Movie> = saveNewContents(postList)
        if (movies.isNotEmpty()) {
            PelisVideosPlusApp.app.putBoolean("showNewContentFragment", true)
            PelisVideosPlusApp.app.putString("newContents", Gson().toJson(movies))
        }
        PelisVideosPlusApp.app.putString("versionDatabaseContent", version)
        loaded.postValue(true)

    } catch (e: IOException) {
        onRssFailure(connection, stream, e, loaded)
    } catch (e: XmlPullParserException) {
        onRssFailure(connection, stream, e, loaded)
    }
}

private fun onRssFailure(
    connection: HttpsURLConnection?,
    stream: InputStream?,
    e: Exception,
    loaded: MutableLiveData<Boolean>
) {
    stream?.close()
    connection?.disconnect()
    FirebaseCrashlytics.getInstance().recordException(e)
    loaded.postValue(false)
}
