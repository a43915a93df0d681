/*
 * Describes one page of a paged JSON movie list for Gson: the outer class carries the paging
 * counters and the entry list, and the nested Movie class describes each entry. Gson fills both
 * through @SerializedName, so the JSON key results lands in the property movies.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SimilarMovieResponse(@SerializedName("page") val page: Int, @SerializedName("results") val movies: List<Movie>, @SerializedName("total_pages") val totalPages: Int, @SerializedName("total_results") val totalResults: Int) {
    /**
     * Prints all four properties; the movies list renders each entry through Movie.toString.
     */
    override fun toString(): String {
        return "SimilarMovieTMDBResponse(page=$page, movies=$movies, totalPages=$totalPages, totalResults=$totalResults)"
    }

    /**
     * One entry of the results array; backdropPath and posterPath are the only nullable
     * properties, typed to hold a JSON null.
     */
    data class Movie(
        @SerializedName("adult") val adult: Boolean,
        @SerializedName("backdrop_path") val backdropPath: String? = "",
        @SerializedName("genre_ids") val genreIds: List<Int>,
        @SerializedName("id") val id: Int,
        @SerializedName("original_language") val originalLanguage: String,
        @SerializedName("original_title") val originalTitle: String,
        @SerializedName("overview") val overview: String,
        @SerializedName("popularity") val popularity: Double,
        @SerializedName("poster_path") val posterPath: String? = "",
        @SerializedName("release_date") val releaseDate: String,
        @SerializedName("title") val title: String,
        @SerializedName("video") val video: Boolean,
        @SerializedName("vote_average") val voteAverage: Double,
        @SerializedName("vote_count") val voteCount: Int
    ) {
        /**
         * Lists all fourteen properties in constructor order.
         */
        override fun toString(): String {
            return "Movie(adult=$adult, backdropPath=$backdropPath, genreIds=$genreIds, id=$id, originalLanguage=$originalLanguage, originalTitle=$originalTitle, overview=$overview, popularity=$popularity, posterPath=$posterPath, releaseDate=$releaseDate, title=$title, video=$video, voteAverage=$voteAverage, voteCount=$voteCount)"
        }
    }
}
