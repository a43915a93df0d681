package app.model

import q6.c_2

/**
 * The c_2 keys differ from two property names: videoUrl uses "urlSource" and runningTime uses
 * "duration". Season and chapter default to 1, not 0.
 */
data class ChapterJsonBlogger(
    @c_2("id")
    val id: String = "",
    @c_2("chapterId")
    val chapterId: String = "",
    @c_2("season")
    val season: Int = 1,
    @c_2("chapter")
    val chapter: Int = 1,
    @c_2("title")
    val title: String = "",
    @c_2("description")
    val description: String = "",
    @c_2("cover")
    val cover: String = "",
    @c_2("urlSource")
    val videoUrl: String = "",
    @c_2("videoSourceURLs")
    var videoSourceURLs: String = "",
    @c_2("shareVideo")
    val shareVideo: String = "",
    @c_2("durationReleaseDate")
    val durationReleaseDate: Long = 0L,
    @c_2("extraData")
    val extraData: String = "",
    @c_2("duration")
    val runningTime: Int = 0,
    @c_2("tipoAccion")
    val tipoAccion: Int = 0,
)
