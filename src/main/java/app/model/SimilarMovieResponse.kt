package app.model

import q6.c_2

data class SimilarMovieResponse(@c_2("page") val page: Int, @c_2("results") val movies: List<Movie>, @c_2("total_pages") val totalPages: Int, @c_2("total_results") val totalResults: Int) {
    /**
     * Replaces the generated toString, so a field added to the constructor shows up in this output
     * only if it is added here too.
     */
    override fun toString(): String {
        return "SimilarMovieTMDBResponse(page=$page, movies=$movies, totalPages=$totalPages, totalResults=$totalResults)"
    }

    /**
     * backdropPath and posterPath default to an empty string only when left out of a call; an
     * explicit null stays null, so readers must handle both.
     */
    data class Movie(
        @c_2("adult") val adult: Boolean,
        @c_2("backdrop_path") val backdropPath: String? = "",
        @c_2("genre_ids") val genreIds: List<Int>,
        @c_2("id") val id: Int,
        @c_2("original_language") val originalLanguage: String,
        @c_2("original_title") val originalTitle: String,
        @c_2("overview") val overview: String,
        @c_2("popularity") val popularity: Double,
        @c_2("poster_path") val posterPath: String? = "",
        @c_2("release_date") val releaseDate: String,
        @c_2("title") val title: String,
        @c_2("video") val video: Boolean,
        @c_2("vote_average") val voteAverage: Int,
        @c_2("vote_count") val voteCount: Int
    ) {
        override fun toString(): String {
            return "Movie(adult=$adult, backdropPath=$backdropPath, genreIds=$genreIds, id=$id, originalLanguage=$originalLanguage, originalTitle=$originalTitle, overview=$overview, popularity=$popularity, posterPath=$posterPath, releaseDate=$releaseDate, title=$title, video=$video, voteAverage=$voteAverage, voteCount=$voteCount)"
        }
    }
}
