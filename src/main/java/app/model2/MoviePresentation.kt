/*
 * Immutable movie record; every field has a zero or empty default, allowing no-argument
 * construction.
 */
package app.model2

data class MoviePresentation(
    val id: Long = 0,
    val title: String = "",
    val durationReleaseDate: Long = 0L,
    val expirationDate: Long = 0L,
    val cover: String = "",
    val releaseDate: String = "",
    val poster: String = "",
    val genres: String = "",
)
