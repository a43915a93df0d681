/*
 * Fetches a page, finds a quoted source string in it, decodes that string into a video link and
 * posts it as a quality list. getVideoURL downloads the page on the IO dispatcher, matchSourceUrl
 * picks the string, and decodeCharCodes URL-decodes it and shifts each character. The decoded link
 * is added as hd 720p; if decoding yields nothing, a "none" link is added as sd 480p instead.
 */
package com.drabenor.apps.pelisvideosplus.data.api

import androidx.lifecycle.MutableLiveData
import app.model.VideoQualityModel

import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.addQualityLink

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoUrlExtractor {

    private fun decodeCharCodes(unescapedHtml: String): String {
        val decodedHtml = unescapedHtml.urlDecode() ?: ""
        // Splitting on the empty regex yields one-character parts plus empty strings at the ends,
        // which are skipped. The builder stays null until the first real character, so empty input
        // returns an empty string.
        val stringBuilder = decodedHtml.split("".toRegex()).fold(null) { sb: StringBuilder?, part ->
            if (part.isEmpty())
                return@fold sb

            // Shift each code point by 47, wrapping back into the printable ASCII range
            var codePoint = part.codePointAt(0) + 47
            // Example: 'a' (97) becomes 144, which is over 126, so 94 is subtracted to give 50,
            // the digit '2'.
            if (codePoint > 126) {
                codePoint -= 94
            }
            (sb ?: StringBuilder()).append(codePoint.codePointsToString())
        }

        return stringBuilder?.toString() ?: ""
    }

    private fun String?.urlDecode(): String? {
        if (this == null) return null
        return try {
            URLDecoder.decode(this, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            this
        } catch (e: IllegalArgumentException) {
            this
        }
    }

    private fun Int.codePointsToString() = String(intArrayOf(this), 0, 1)

    private fun matchSourceUrl(code: String): String? {
        val matcher = Pattern.compile("source:? ?'(.*)'").matcher(code)
        // With no match this returns an empty string, which decodes to nothing, so no hd link is
        // added.
        return if (matcher.find()) matcher.group(1) else ""
    }

    fun getVideoURL(fakeUrl: String, success: MutableLiveData<Result>) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {

                val serverLinks = ArrayList<VideoQualityModel>()

                val url = URL(fakeUrl)
                val urlConnection = url.openConnection() as HttpURLConnection
                // A failed request is read as an empty page rather than thrown, which leads to the
                // fallback entry.
                val inputStream = try { urlConnection.inputStream } catch (e: IOException) { "".byteInputStream() }
                val htmlCode4 = inputStream.bufferedReader().use { reader ->
                    reader.readText()
                }
                inputStream.close()
                urlConnection.disconnect()

                val source1 = matchSourceUrl(htmlCode4)
                if (source1 != null) {
                    val videoLink = decodeCharCodes(source1)
                    if (videoLink.isNotEmpty()) {
                        serverLinks.addQualityLink(videoLink, "hd", "720p", "none")
                    }
                }

                if (serverLinks.isEmpty()) {
                    serverLinks.addQualityLink("none", "sd", "480p", "none")
                }

                success.postValue(Result.Success(serverLinks))
            }
        }
    }
}
