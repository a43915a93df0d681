/*
 * Describes one upcoming title as Gson reads it, each JSON key bound by @SerializedName to the
 * same-named property.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor that Gson uses; keys
 * missing from the JSON stay empty or zero.
 */
data class ComingSoonBlogger(
        @SerializedName("availabilityDate") val availabilityDate: String = "",
        @SerializedName("cover") val cover: String = "",
        @SerializedName("genres") val genres: String = "",
        @SerializedName("id") val id: Long = 0,
        @SerializedName("poster") val poster: String = "",
        @SerializedName("publicationDate") val publicationDate: Long = 0,
        @SerializedName("releaseDate") val releaseDate: String = "",
        @SerializedName("synopsis") val synopsis: String = "",
        @SerializedName("tipoAccion") val tipoAccion: Int = 0,
        @SerializedName("title") val title: String = "",
        @SerializedName("trailers") val trailers: String = "",
        @SerializedName("typeContent") val typeContent: String = "")
