/*
 * Holds one content entry read from JSON by Gson. Each property is bound to the key named in its
 * SerializedName annotation, imported here as JsonKey, so several Kotlin names differ from their
 * keys: synopsis reads "description", expirationDate reads "newUpToThreeMonths", releaseDate reads
 * "year", and genres reads "category". Nested chapters are parsed into a list of
 * ChapterJsonBlogger.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson can build
 * the object through it, and a key absent from the JSON keeps its default, for example id stays
 * "1" and totalSeason stays 1. The var properties can be reassigned after parsing.
 */
data class ContentJsonBlogger(
    @JsonKey("id")
    var id: String = "1",
    @JsonKey("title")
    val title: String = "",
    @JsonKey("originalTitle")
    var originalTitle: String = "_____",
    @JsonKey("description")
    val synopsis: String = "",
    @JsonKey("country")
    var country: String = "",
    @JsonKey("newUpToThreeMonths")
    val expirationDate: Long = 0,
    @JsonKey("expirationNewChapter")
    val expirationNewChapter: Long = 0,
    @JsonKey("durationReleaseDate")
    val durationReleaseDate: Long = 0,
    @JsonKey("publicationDate")
    val publicationDate: Long = 0,
    @JsonKey("totalSeason")
    val totalSeason: Int = 1,
    @JsonKey("year")
    val releaseDate: String = "",
    @JsonKey("colorPrimary")
    val colorPrimary: String = "",
    @JsonKey("coverImage")
    val poster: String = "",
    @JsonKey("smallCoverImage")
    val cover: String = "",
    @JsonKey("chapters")
    val chapters: ArrayList<ChapterJsonBlogger> = arrayListOf(),
    @JsonKey("urlSource")
    val videoUrl: String = "",
    @JsonKey("videoSourceURLs")
    var videoSourceURLs: String = "",
    @JsonKey("downloadLink")
    val downloadLink: String = "",
    @JsonKey("shareVideo")
    val shareVideo: String = "",
    @JsonKey("share")
    val share: String = "",
    @JsonKey("producer")
    val producer: String = "",
    @JsonKey("trailers")
    val trailers: String = ".",
    @JsonKey("category")
    val genres: String = ".",
    @JsonKey("type")
    val typeContent: String = ".",
    @JsonKey("likes")
    val likes: Int = 0,
    @JsonKey("cast")
    val cast: String = "",
    @JsonKey("yearsOfSeasons")
    var yearsOfSeasons: String = ".",
    @JsonKey("deleteSeason")
    var deleteSeason: Int = 0,
    @JsonKey("tipoAccion")
    val tipoAccion: Int = 0,
    @JsonKey("sagaDe")
    var sagaDe: String = "1",
    @JsonKey("extraData")
    val extraData: String = "",
    @JsonKey("runningTime")
    val runningTime: Int = 0
)
