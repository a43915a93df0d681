/*
 * Series record whose fields Gson maps to same-named JSON keys; only expirationNewChapter can be
 * reassigned.
 */
package app.model2

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * releaseDate alone lacks a default, so direct construction must pass it.
 */
data class SeriePresentation(
    @field:JsonKey("id")
    val id: Long = 0,
    @field:JsonKey("title")
    val title: String = "",
    @field:JsonKey("expirationNewChapter")
    var expirationNewChapter: Long = 0L,
    @field:JsonKey("durationReleaseDate")
    val durationReleaseDate: Long = 0L,
    @field:JsonKey("expirationDate")
    val expirationDate: Long = 0L,
    @field:JsonKey("cover")
    val cover: String = "",
    @field:JsonKey("poster")
    val poster: String = "",
    @field:JsonKey("releaseDate")
    val releaseDate: String
)
