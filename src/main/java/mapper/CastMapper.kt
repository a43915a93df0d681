package mapper

import app.model.Movie
import app.model.Movie2
import app.model2.MoviePresentation

/**
 * Maps a list of stored rows to the model a screen shows.
 */
interface CastMapper<E, M> {
    fun Map(list: List<E>): M

    /**
     * Watched movies (Movie2) and movies found by cast become MoviePresentation items.
     */
    companion object : CastMapper<Movie2, List<MoviePresentation>> {
        override fun Map(list: List<Movie2>): List<MoviePresentation> =
            list.map { MoviePresentation(id = it.movieId, title = it.title, cover = it.cover) }

        fun mapList(list: List<Movie>): List<MoviePresentation> = MovieMapper.map(list)
    }
}
