package com.drabenor.apps.pelisvideosplus.utilities

import android.util.Xml
import app.model.ContentEncryptedBlogger
import app.model.ContentJsonBlogger
import com.google.gson.Gson
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * The JSON object inside a post that carries other text around it ("ReleaseDate=..."): from the
 * first "{" to the last "}". Text without braces is returned unchanged.
 */
fun extractTrailerMetadata(content: String): String {
    val start = content.indexOf('{')
    val end = content.lastIndexOf('}')
    return if (start >= 0 && end > start) content.substring(start, end + 1) else content
}

/**
 * The contents of a Blogger RSS feed, one per item, read from each item's description. A
 * description whose contentId is set holds the content encrypted in its metadata; otherwise it is
 * the content JSON itself. XmlPullParserException and IOException reach the caller.
 */
fun parseRssItems(inputStream: InputStream): List<ContentJsonBlogger> {
    val contents = mutableListOf<ContentJsonBlogger>()
    val parser = Xml.newPullParser()
    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
    parser.setInput(inputStream, null)
    var isItem = false
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
        val name = parser.name ?: continue
        if (parser.eventType == XmlPullParser.END_TAG) {
            if (name.equals("item", ignoreCase = true)) isItem = false
            continue
        }
        if (name.equals("item", ignoreCase = true)) {
            isItem = true
            continue
        }
        if (!isItem || !name.equals("description", ignoreCase = true)) continue
        if (parser.next() != XmlPullParser.TEXT) continue
        val description = parser.text
        val encrypted = if (description.contains("ReleaseDate=")) {
            Gson().fromJson(extractTrailerMetadata(description), ContentEncryptedBlogger::class.java)
        } else {
            Gson().fromJson(description, ContentEncryptedBlogger::class.java)
        }
        contents.add(
            if (encrypted.contentId.isNotEmpty()) {
                Gson().fromJson(CryptoUtils.decrypt(CONTENT_KEY, encrypted.data), ContentJsonBlogger::class.java)
            } else {
                Gson().fromJson(extractTrailerMetadata(description), ContentJsonBlogger::class.java)
            }
        )
    }
    return contents
}

private const val CONTENT_KEY = "YOUR_DECRYPT_KEY"
