package app.model

import com.google.gson.annotations.SerializedName

/**
 * TMDB person details; birthday may be null.
 */
data class CastDetails(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("biography") val biography: String = "",
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("place_of_birth") val placeOfBirth: String? = "",
    @SerializedName("profile_path") val profilePath: String? = ""
)
