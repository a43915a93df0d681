/*
 * Clears repo.disposables, the same collection ContentStopAction clears, dropping registered
 * subscriptions.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

class PreferencesStopAction(
    private val repo: MovieRepository2
) : () -> Unit {
    override fun invoke() {
        repo.disposables.clear()
    }
}
