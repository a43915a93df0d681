/*
 * Saves a movie through movieDao: an id lookup picks insertMovie when none exists, else
 * updateMovies with a one-element array.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import app.model.Movie

internal suspend fun MovieRepository2.insertMovieContinuation(movie: Movie) {
    val localMovie = movieDao.getMovieById(movie.id)
    if (localMovie == null) {
        movieDao.insertMovie(movie)
    } else {
        movieDao.updateMovies(arrayOf(movie))
    }
}
