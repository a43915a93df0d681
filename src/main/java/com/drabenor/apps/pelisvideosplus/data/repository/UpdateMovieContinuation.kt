/*
 * Updates a movie through movieDao only if its id already exists; an unknown id is ignored.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import app.model.Movie

internal suspend fun MovieRepository2.updateMovieContinuation(movie: Movie) {
    val localMovie = movieDao.getMovieById(movie.id)
    if (localMovie != null) movieDao.updateMovies(arrayOf(movie))
}
