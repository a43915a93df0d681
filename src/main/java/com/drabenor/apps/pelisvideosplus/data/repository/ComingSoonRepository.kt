/*
 * Keeps the coming-soon trailer list in the local database and refreshes it from a remote RSS feed
 * when the stored feed version differs from the version in the app preferences. The comingSoon
 * getter chooses between the database LiveData and a download. The download parses each feed
 * item's description and decrypts the JSON embedded in it into trailer models. It replaces the
 * table contents through saveContent, and only after that records the new version and the badge
 * flag. Results reach callers through LiveData posted from an IO coroutine, so the getter returns
 * before any download finishes.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import android.util.Log
import android.util.Xml
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.AppPreferences
import app.model.ComingSoon
import app.model.ContentEncryptedBlogger
import app.model.TrailerModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.data.local.dao.ComingSoonDao
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.extractTrailerMetadata
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import com.drabenor.apps.pelisvideosplus.utilities.getStringOrDefault
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import com.drabenor.apps.pelisvideosplus.utilities.putString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class ComingSoonRepository {
    /**
     * Built when the instance is constructed, from the application context, so
     * PelisVideosPlusApp.app must be set before getInstance is first called.
     */
    private val dao: ComingSoonDao = MoviesDatabase.getDatabase(
        PelisVideosPlusApp.app.applicationContext
    ).getComingSoonDao()

    companion object {
        // Volatile together with the second null check inside synchronized means concurrent first
        // calls create one instance, and every thread sees it once it is written.
        @Volatile
        private var INSTANCE: ComingSoonRepository? = null

        fun getInstance(): ComingSoonRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ComingSoonRepository().also { INSTANCE = it }
            }
        }
    }

    // Downloads the trailer feed, stores its items and posts the stored list (or an empty list on failure).
    private fun callDownloadContentBloggerRSS(version: String): LiveData<List<ComingSoon>> {
        // Returned at once with no value; observers get the list only when postValue runs at the
        // end of the background work.
        val resultLiveData = MutableLiveData<List<ComingSoon>>()

        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                var inputStream: InputStream? = null
                var connection: HttpsURLConnection? = null
                try {
                    // The base URL can be overridden through the feed.base.url system property;
                    // the path asks for posts labelled trailer, in RSS format.
                    connection = URL(System.getProperty("feed.base.url", "https://feed.example/") + "feeds/posts/default/-/trailer?alt=rss").openConnection() as HttpsURLConnection
                    inputStream = connection.inputStream
                    val trailers = parseFeed(inputStream)
                    val saveResult = saveContent(trailers)
                    inputStream.close()
                    connection.disconnect()

                    // saveContent has already cleared the table, so an empty parse leaves no
                    // stored trailers. The version is also not saved, so the next getter call
                    // downloads again.
                    if (!saveResult) {
                        resultLiveData.postValue(emptyList())
                    } else {
                        PelisVideosPlusApp.app.applicationContext.putBoolean(
                            "showBadgesNewTrailer",
                            true
                        )
                        // Saved only after a successful store; this is the value the comingSoon
                        // getter compares against.
                        PelisVideosPlusApp.app.applicationContext.putString(
                            "versionDatabaseComingSoon", version
                        )
                        resultLiveData.postValue(dao.getAllComingSoonList())
                    }

                } catch (e: Exception) {
                    // Releases whatever was opened before the failure; the version stays unsaved,
                    // so a later access retries the download.
                    inputStream?.close()
                    connection?.disconnect()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    resultLiveData.postValue(emptyList())
                }
            }
        }

        return resultLiveData
    }

    private fun parseFeed(inputStream: InputStream): MutableList<ComingSoon> {
        val trailers = mutableListOf<ComingSoon>()
        inputStream.use { stream ->
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(stream, null)
            // Moves to the root element so the loop starts inside the document.
            parser.nextTag()

            var isItem = false
            var description: String? = null

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                val eventType = parser.eventType
                // Text and other unnamed events are skipped.
                val name = parser.name ?: continue

                if (eventType == XmlPullParser.END_TAG) {
                    if (name.equals("item", ignoreCase = true)) isItem = false
                    continue
                }

                if (eventType == XmlPullParser.START_TAG && name.equals("item", ignoreCase = true)) {
                    isItem = true
                    continue
                }

                Log.d("MainActivity", "Parsing name ==> $name")
                var result = ""
                // For a start tag holding plain text, the text is taken and nextTag steps over the
                // matching end tag, so that end tag never reaches the END_TAG check above.
                if (parser.next() == XmlPullParser.TEXT) {
                    result = parser.text
                    parser.nextTag()
                }

                if (name.equals("description", ignoreCase = true)) description = result

                if (description == null) continue
                // Example: in <item><title>A</title><description>X</description></item>, title
                // yields "A", but description is still null, so nothing happens. Description then
                // sets X and, because it is inside the item, X is decoded into one ComingSoon per
                // trailer model. A channel-level description outside any item is dropped.
                if (isItem) {
                    var month: ComingSoon
                    val extractTrailerMetadata = extractTrailerMetadata(description)
                    // The description carries JSON whose data field holds ciphertext; after
                    // decryption, the plain text is a JSON array of trailer models.
                    val contentEncryptedBlogger = Gson().fromJson(
                        extractTrailerMetadata,
                        ContentEncryptedBlogger::class.java
                    )
                    val pass: String = "YOUR_DECRYPTION_PASSPHRASE"
                    val encryptedMessage: String = contentEncryptedBlogger.data
                    val content = CryptoUtils.decrypt(pass, encryptedMessage)
                    val trailersArrayTemp: Array<TrailerModel> =
                        Gson().fromJson(content, Array<TrailerModel>::class.java)
                    for (model in trailersArrayTemp) {
                        month = model.toComingSoon()
                        trailers.add(month)
                    }
                }
                // Reset after each description, so later tags in the same item are not decoded
                // again and decoding waits for the next item start tag.
                description = null
                isItem = false
            }
        }

        return trailers
    }

    // Clears the table, then inserts or updates each item; returns whether any item was given.
    private suspend fun saveContent(contentTemp: List<ComingSoon>): Boolean {
        dao.deleteAll()

        for (item in contentTemp) {
            val contentTemp1: ComingSoon? = dao.getComingSoonById(item.contentId)
            if (contentTemp1 == null) {
                dao.insertComingSoon(item)
            } else {
                dao.updateComingSoons(arrayOf(item))
            }
        }

        return contentTemp.isNotEmpty()
    }

    suspend fun getComingSoonById(id: Long): ComingSoon? {
        return dao.getComingSoonById(id)
    }

    suspend fun deleteComingSoon(comingSoon: ComingSoon) {
        dao.deleteComingSoons(arrayOf(comingSoon))
    }

    suspend fun insertComingSoon(comingSoon: ComingSoon) {
        dao.insertComingSoon(comingSoon)
    }

    /**
     * Example: the stored version "0000" (the default when nothing is saved) and the preference
     * "0003" differ, so the feed is downloaded. After a successful save, "0003" is stored and
     * later reads return the database LiveData directly.
     */
    val comingSoon: LiveData<List<ComingSoon>>
        get() {
            val context = PelisVideosPlusApp.app.applicationContext

            val appPreferences = context.getObject(AppPreferences::class.java)
            return if (context.getStringOrDefault(
                    "versionDatabaseComingSoon", "0000"
                ) != appPreferences.versionDatabaseComingSoon
            ) {
                callDownloadContentBloggerRSS(appPreferences.versionDatabaseComingSoon)
            } else {
                dao.getAllComingSoon()
            }
        }
}
