/*
 * Loads an embed page and pulls a base address and a token out of its HTML, using two configured
 * chains of regular expressions. loadVideo starts the fetch, and onContentLoaded runs both extract
 * helpers. When both parts are found, it joins them into one HLS link through parseHlsSource. The
 * caller's LiveData then receives either that list or a failure code.
 */
package app.scrapers

import androidx.lifecycle.MutableLiveData
import app.model.FailModel
import app.model.VideoProviderSettings
import app.model.VideoQualityModel
import com.drabenor.apps.pelisvideosplus.base.BloggerClient
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.addQualityLink
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

class AlternateSourceProvider {
    // Applies each pattern in turn, each one to the previous result, keeping the configured group.
    private fun extractByPositions(settings: VideoProviderSettings, html: String): String? {
        // Patterns are split on the literal word SEPAR, and each pattern needs a matching
        // comma-separated position. Fewer positions than patterns throws
        // IndexOutOfBoundsException, and a non-numeric position throws NumberFormatException.
        val patterns = settings.extCs.split("SEPAR")
        val positions = settings.posiExts.split(",")
        var result = ""

        for ((index, pattern) in patterns.withIndex()) {
            val groupIndex = positions[index].toInt()
            val regex = Regex(pattern)
            // While result is empty, the pattern searches the whole page. After a group is kept,
            // later patterns search only that text. A pattern that misses keeps the previous
            // result, and an empty captured group makes the next pattern search the page again.
            val match = if (result.isEmpty()) regex.find(html, 0) else regex.find(result, 0)
            // groupValues holds the whole match at index 0, so position 1 needs at least one
            // capture group.
            if (match != null && match.groupValues.size > groupIndex) {
                result = match.groupValues[groupIndex]
            }
        }
        return if (result.isNotEmpty()) result else null
    }

    /**
     * Runs the same chain as extractByPositions, but driven by the token settings extCTs and
     * posiExtTs.
     */
    private fun extractByPositionsTs(settings: VideoProviderSettings, html: String): String? {
        val patterns = settings.extCTs.split("SEPAR")
        val positions = settings.posiExtTs.split(",")
        var result = ""

        for ((index, pattern) in patterns.withIndex()) {
            val groupIndex = positions[index].toInt()
            val regex = Regex(pattern)
            val match = if (result.isEmpty()) regex.find(html, 0) else regex.find(result, 0)
            if (match != null && match.groupValues.size > groupIndex) {
                result = match.groupValues[groupIndex]
            }
        }
        return if (result.isNotEmpty()) result else null
    }

    private fun parseHlsSource(source: String?): ArrayList<VideoQualityModel> {
        if (source != null) {
            val videoList = ArrayList<VideoQualityModel>()
            videoList.addQualityLink(source, "hd", "720p", "none")
            return videoList
        }
        return ArrayList()
    }

    private fun onContentLoaded(
        settings: VideoProviderSettings,
        success: MutableLiveData<Result>,
        html: String
    ) {
        val baseUrl = extractByPositions(settings, html)
        val token = extractByPositionsTs(settings, html)
        val fullSource = "https:" + baseUrl + "&token=" + token
        var videoList: ArrayList<VideoQualityModel> = ArrayList()
        if (token != null && baseUrl != null) {
            videoList = parseHlsSource(fullSource)
        }
        // With no link, page text about a missing or intermittent connection becomes failure 40 or
        // 41. Otherwise a "none" placeholder at sd/480p is still reported as Success.
        if (videoList.isEmpty()) {
            if (html.contains("Sin conexión a internet")) {
                success.value = Result.Failed(FailModel(40))
                return
            }
            if (html.contains("Conexión a internet intermitente :(")) {
                success.value = Result.Failed(FailModel(41))
                return
            }
            videoList.addQualityLink("none", "sd", "480p", "none")
        }
        success.value = Result.Success(videoList)
    }

    /**
     * Every "/v/" in the link becomes "/e/" before fetching. Only the onNext handler is supplied,
     * so the LiveData is only set when the page arrives.
     */
    fun loadVideo(url: String, videoProviderSettings: VideoProviderSettings, success: MutableLiveData<Result>) {
        CompositeDisposable().add(
            BloggerClient().fetchPageContent(url.replace("/v/", "/e/"))
                .subscribe { html ->
                    onContentLoaded(videoProviderSettings, success, html)
                }
        )
    }
}
