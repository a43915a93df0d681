/*
 * Downloads four RSS feeds over HTTPS in order, parses each with parseRssItems, runs the items
 * through repairContent and gathers the results in one list. That list is stored as JSON with
 * putString under repairedContents, and onResult gets the outcome. The current connection and
 * stream live in outer variables so the catch blocks can close whichever feed failed. I/O and XML
 * parse failures are also recorded in Crashlytics.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.utilities.parseRssItems
import com.drabenor.apps.pelisvideosplus.utilities.putString
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.xmlpull.v1.XmlPullParserException

internal suspend fun HistoryRepository.repairBloggerRssContinuation(onResult: MutableLiveData<Boolean>) {
    var urlConnection: HttpsURLConnection? = null
    var inputStream: InputStream? = null
    try {
        val items: MutableList<Any> = mutableListOf()
        val originList: List<String> = listOf(
            "https://blog.example/feeds/posts/default/-/repair-content-part-1?alt=rss",
            "https://blog.example/feeds/posts/default/-/repair-content-part-2?alt=rss",
            "https://blog.example/feeds/posts/default/-/repair-content-part-3?alt=rss",
            "https://blog.example/feeds/posts/default/-/repair-content-part-4?alt=rss"
        )
        for ((index, url) in originList.withIndex()) {
            // The fixed prefix is swapped for the blog.base.url system property, which defaults to
            // the same prefix, so without the property each URL is used unchanged.
            val bloggerUrl: URL = URL(url.replace("https://blog.example/", System.getProperty("blog.base.url", "https://blog.example/")))
            val connection: HttpsURLConnection = bloggerUrl.openConnection() as HttpsURLConnection
            urlConnection = connection
            val stream: InputStream = connection.inputStream
            inputStream = stream

            val list = parseRssItems(stream)
            // The first feed is always repaired; the others only when they have items
            if (index == 0 || list.isNotEmpty()) items.addAll(repairContent(list))
            stream.close()
            connection.disconnect()
        }

        // Writing an empty array first means a run with no items leaves [] instead of the
        // previously saved list.
        PelisVideosPlusApp.app.putString("repairedContents", "[]")
        if (items.isNotEmpty()) PelisVideosPlusApp.app.putString("repairedContents", Gson().toJson(items))
        // Runs on an IO thread, so the result is posted; false is reported after a network or
        // parse failure.
        onResult.postValue(true)
    } catch (e: IOException) {
        inputStream?.close()
        urlConnection?.disconnect()
        FirebaseCrashlytics.getInstance().recordException(e)
        onResult.postValue(false)
    } catch (e: XmlPullParserException) {
        inputStream?.close()
        urlConnection?.disconnect()
        FirebaseCrashlytics.getInstance().recordException(e)
        onResult.postValue(false)
    }
}
