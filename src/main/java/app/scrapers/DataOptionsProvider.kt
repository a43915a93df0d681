/*
 * Turns a video page link into quality links. loadVideos normalizes the URL and fetches the mobile
 * HTML. onPageLoaded reads the first data-options attribute, decodes its HTML entities and walks
 * the nested JSON to its videos array. The caller's LiveData receives the list or a failure code.
 * A JSON error yields an empty list, which gets the same fallback as a missing attribute.
 */
package app.scrapers

import androidx.lifecycle.MutableLiveData
import app.model.FailModel
import app.model.VideoQualityModel
import com.drabenor.apps.pelisvideosplus.base.BloggerClient
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.addQualityLink
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.regex.Pattern
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONException
import org.json.JSONObject

class DataOptionsProvider {
    private fun normalizeUrl(rawUrl: String): String {
        var url = rawUrl
        if (!url.startsWith("https")) {
            url = url.replace("http", "https")
        }
        if (url.contains("m.")) {
            url = url.replace("m.", "")
        }
        if (url.contains("/video/")) {
            url = url.replace("/video/", "/videoembed/")
        }
        return url
    }

    private fun extractDataOptions(page: String): String? {
        // The capture is non-greedy, so it stops at the first closing quote, and only the first
        // attribute in the page is read.
        val pattern = Pattern.compile("data-options=\"(.*?)\"", Pattern.MULTILINE)
        val matcher = pattern.matcher(page)
        return if (matcher.find()) matcher.group(1) else null
    }

    private fun parseVideoSources(dataOptions: String?): ArrayList<VideoQualityModel> {
        if (dataOptions == null) return ArrayList()

        return try {
            // Entities such as &quot; are decoded so the attribute text parses as JSON.
            val unescaped = StringEscapeUtils.unescapeHtml4(dataOptions)
            // metadata is a JSON string nested in flashvars, so it is parsed a second time to
            // reach videos. A missing key makes org.json throw JSONException, which is caught
            // below.
            val metadata = JSONObject(unescaped).getJSONObject("flashvars").getString("metadata")
                ?: return ArrayList()
            val videos = JSONObject(metadata).getJSONArray("videos")

            val sources = ArrayList<VideoQualityModel>()
            var link = "none"
            var lastName = ""

            for (i in 0 until videos.length()) {
                link = videos.getJSONObject(i).getString("url")
                lastName = videos.getJSONObject(i).getString("name")
                // Only the names hd, sd and full are added, as 720p, 480p and 1080p, with full
                // relabelled "full hd". Other names are skipped, but link still takes their URL.
                when (lastName) {
                    "hd" -> {
                        sources.addQualityLink(link, lastName, "720p", "none")
                    }
                    "sd" -> {
                        sources.addQualityLink(link, lastName, "480p", "none")
                    }
                    "full" -> {
                        sources.addQualityLink(link, "full hd", "1080p", "none")
                    }
                }
            }

            // If no name matched, the last entry's URL is added as sd/480p. With an empty array,
            // link is still "none".
            if (sources.isEmpty()) {
                sources.addQualityLink(link, "sd", "480p", "none")
            }
            sources
        } catch (e: JSONException) {
            e.printStackTrace()
            ArrayList()
        }
    }

    private fun onPageLoaded(success: MutableLiveData<Result>, page: String) {
        val dataOptions = extractDataOptions(page)
        val videoList: ArrayList<VideoQualityModel> =
            if (dataOptions != null) parseVideoSources(dataOptions) else ArrayList()

        // Missing data or a parse error leads here, the same offline checks and placeholder as the
        // other providers.
        if (videoList.isEmpty()) {
            if (page.contains("Sin conexión a internet")) {
                success.value = Result.Failed(FailModel(40))
                return
            }
            if (page.contains("Conexión a internet intermitente :(")) {
                success.value = Result.Failed(FailModel(41))
                return
            }
            videoList.addQualityLink("none", "sd", "480p", "none")
        }
        success.value = Result.Success(videoList)
    }

    fun loadVideos(fakeUrl: String, success: MutableLiveData<Result>) {
        CompositeDisposable().add(
            BloggerClient().fetchMobileHtml(normalizeUrl(fakeUrl))
                .subscribe { page -> onPageLoaded(success, page) }
        )
    }
}
