package app.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys differ from two property names: videoUrl uses "urlSource" and runningTime uses
 * "duration". Season and chapter default to 1, not 0.
 */
data class ChapterJsonBlogger(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("chapterId")
    val chapterId: String = "",
    @SerializedName("season")
    val season: Int = 1,
    @SerializedName("chapter")
    val chapter: Int = 1,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("cover")
    val cover: String = "",
    @SerializedName("urlSource")
    val videoUrl: String = "",
    @SerializedName("videoSourceURLs")
    var videoSourceURLs: String = "",
    @SerializedName("shareVideo")
    val shareVideo: String = "",
    @SerializedName("durationReleaseDate")
    val durationReleaseDate: Long = 0L,
    @SerializedName("extraData")
    val extraData: String = "",
    @SerializedName("duration")
    val runningTime: Int = 0,
    @SerializedName("tipoAccion")
    val tipoAccion: Int = 0,
)
