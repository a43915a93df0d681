/*
 * Clears repo.disposables, where ContentByIdRequester registers its post request subscriptions.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

class ContentStopAction(
    private val repo: MovieRepository2
) : () -> Unit {
    override fun invoke() {
        repo.disposables.clear()
    }
}
