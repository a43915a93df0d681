package app.model

import q6.c_2

/**
 * profilePath may be null, or empty when left out, so callers must treat both as absent.
 */
data class CastMember(
    @c_2("adult") val adult: Boolean,
    @c_2("cast_id") val castId: Int,
    @c_2("character") val character: String,
    @c_2("credit_id") val creditId: String,
    @c_2("gender") val gender: Int,
    @c_2("id") val id: Int,
    @c_2("known_for_department") val knownForDepartment: String,
    @c_2("name") val name: String,
    @c_2("order") val order: Int,
    @c_2("original_name") val originalName: String,
    @c_2("popularity") val popularity: Double,
    @c_2("profile_path") val profilePath: String? = ""
) {
    /**
     * Replaces the generated toString; keep it in step with the constructor fields.
     */
    override fun toString(): String {
        return "CastTMDBModel(adult=$adult, castId=$castId, character=$character, creditId=$creditId, gender=$gender, id=$id, knownForDepartment=$knownForDepartment, name=$name, order=$order, originalName=$originalName, popularity=$popularity, profilePath=$profilePath)"
    }
}
