/*
 * Fetches a player page and rebuilds HLS playlist addresses from a pipe-separated list inside its
 * packed script. extractPackedSource cuts out the text between two marker strings. parseSourceList
 * turns the first two fields into hd and sd links under a fixed base path. onPackedContentLoaded
 * reports the list or a failure code to the LiveData.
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

class PackedSourcesProvider {
    // Returns the part of the packed player data between the two markers.
    private fun extractPackedSource(htmlContent: String): String? {
        // The closing marker is rewritten to equal the opening one, so a single split finds both.
        // For example, "a m3u8|master|urlset|x|y|z|hls|sources|setup b" splits into "a ", "x|y|z"
        // and " b", so parts[1] is "x|y|z".
        val normalized = htmlContent.replace("|hls|sources|setup", "m3u8|master|urlset|")
        val parts = normalized.split("m3u8|master|urlset|")
        if (parts.size >= 3) {
            return parts[1]
        }
        return null
    }

    private fun parseSourceList(inputString: String?): ArrayList<VideoQualityModel> {
        if (inputString != null) {
            if (!inputString.contains("|")) {
                return ArrayList()
            }
            val videoList = ArrayList<VideoQualityModel>()
            val splitStr = inputString.split("|")
            // At least three fields are needed. The last field ends the base path with no
            // separator, so "a|b|c" gives .../hls/ca/index-v1-a1.m3u8 as hd and
            // .../hls/cb/index-v1-a1.m3u8 as sd. Any further fields are ignored.
            if (splitStr.size < 3) {
                return ArrayList()
            }
            val baseUrlString = "https://s8.zplayer.live/hls/" + splitStr.last()

            for ((index, part) in splitStr.withIndex()) {
                if (index == 0) {
                    videoList.addQualityLink(baseUrlString + part + "/index-v1-a1.m3u8", "hd", "720p", "none")
                } else if (index == 1) {
                    videoList.addQualityLink(baseUrlString + part + "/index-v1-a1.m3u8", "sd", "480p", "none")
                }
            }

            if (videoList.isEmpty()) {
                videoList.addQualityLink("none", "sd", "480p", "none")
            }
            return videoList
        }
        return ArrayList()
    }

    private fun onPackedContentLoaded(
        success: MutableLiveData<Result>,
        htmlContent: String
    ) {
        val packedSource = extractPackedSource(htmlContent)
        var videoList: ArrayList<VideoQualityModel> = ArrayList()
        if (packedSource != null) {
            videoList = parseSourceList(packedSource)
        }
        // No markers or too few fields end here. Offline page text becomes failure 40 or 41, and
        // otherwise a "none" sd placeholder is reported as Success.
        if (videoList.isEmpty()) {
            if (htmlContent.contains("Sin conexión a internet")) {
                success.value = Result.Failed(FailModel(40))
                return
            }
            if (htmlContent.contains("Conexión a internet intermitente :(")) {
                success.value = Result.Failed(FailModel(41))
                return
            }
            videoList.addQualityLink("none", "sd", "480p", "none")
        }
        success.value = Result.Success(videoList)
    }

    /**
     * The URL is fetched unchanged, and the LiveData is only set from the onNext handler when
     * markup arrives.
     */
    fun loadSources(url: String, success: MutableLiveData<Result>) {
        CompositeDisposable().add(
            BloggerClient().fetchPageMarkup(url)
                .subscribe { htmlContent ->
                    onPackedContentLoaded(success, htmlContent)
                }
        )
    }
}
