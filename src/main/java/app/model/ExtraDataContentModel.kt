/*
 * Maps a single JSON key, movieIDTMDB, to a string that defaults to empty.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ExtraDataContentModel (
    @SerializedName("movieIDTMDB")
    val movieIDTMDB: String = ""
)
