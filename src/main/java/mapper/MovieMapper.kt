/*
 * Copies eight fields of each Movie into a MoviePresentation and collects them into a new mutable
 * list in input order; an empty input gives an empty list.
 */
package mapper

import app.model.Movie
import app.model2.MoviePresentation

object MovieMapper {
    fun map(movies: List<Movie>): MutableList<MoviePresentation> = movies.mapTo(mutableListOf()) {
        MoviePresentation(
            id = it.id,
            title = it.title,
            durationReleaseDate = it.durationReleaseDate,
            expirationDate = it.expirationDate,
            cover = it.cover,
            releaseDate = it.releaseDate,
            poster = it.poster,
            genres = it.genres
        )
    }
}
