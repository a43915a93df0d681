/*
 * Holds a credits payload that Gson fills from JSON, with each property read from the key named in
 * its SerializedName annotation, imported here as JsonKey. The top level has an id and two lists:
 * cast entries and nested Crew rows.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * As a data class, equals, hashCode and copy cover cast, crew and id, so responses with equal
 * lists and id compare equal.
 */
data class CreditsResponse(
    @JsonKey("cast")
    val cast: List<CastMember>,
    @JsonKey("crew")
    val crew: List<Crew>,
    @JsonKey("id")
    val id: Int
) {
    /**
     * profilePath is null for a member without a picture.
     */
    data class Crew(
        @JsonKey("adult")
        val adult: Boolean,
        @JsonKey("credit_id")
        val creditId: String,
        @JsonKey("department")
        val department: String,
        @JsonKey("gender")
        val gender: Int,
        @JsonKey("id")
        val id: Int,
        @JsonKey("job")
        val job: String,
        @JsonKey("known_for_department")
        val knownForDepartment: String,
        @JsonKey("name")
        val name: String,
        @JsonKey("original_name")
        val originalName: String,
        @JsonKey("popularity")
        val popularity: Double,
        @JsonKey("profile_path")
        val profilePath: String?
    )
}
