/*
 * Builds a MovieCastDialog with the given title and id and shows it; a null activity shows
 * nothing.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import androidx.fragment.app.FragmentActivity

fun show(activity:FragmentActivity?, movieTitle : String, movieIDTMDB: String) {
    MovieCastDialog().apply {
        this.movieTitle = movieTitle
        this.movieIDTMDB = movieIDTMDB
    }.also {
        it.show(activity?.supportFragmentManager ?: return, MovieCastDialog::class.java.name)
    }
}
