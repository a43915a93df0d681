/*
 * Holds one cast credit decoded by Gson, with each property bound to a snake_case JSON key through
 * @SerializedName; the class only holds these values and prints them.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CastMember(
    @SerializedName("adult") val adult: Boolean,
    @SerializedName("cast_id") val castId: Int,
    @SerializedName("character") val character: String,
    @SerializedName("credit_id") val creditId: String,
    @SerializedName("gender") val gender: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("known_for_department") val knownForDepartment: String,
    @SerializedName("name") val name: String,
    @SerializedName("order") val order: Int,
    @SerializedName("original_name") val originalName: String,
    @SerializedName("popularity") val popularity: Double,
    @SerializedName("profile_path") val profilePath: String? = ""
) {
    /**
     * Replaces the data-class default text, listing all twelve properties in constructor order
     * under its own label.
     */
    override fun toString(): String {
        return "CastTMDBModel(adult=$adult, castId=$castId, character=$character, creditId=$creditId, gender=$gender, id=$id, knownForDepartment=$knownForDepartment, name=$name, order=$order, originalName=$originalName, popularity=$popularity, profilePath=$profilePath)"
    }
}
