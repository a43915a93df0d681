/*
 * Routes a PreferencesServer by its fullCDS value. For 1, 2 and 3 the repository's matching
 * handler gets channel, and any other value sends false on fallbackChannel instead. Only case 1
 * receives the whole PreferencesServer, and case 3 receives just urlFC.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import app.model.PreferencesServer
import kotlinx.coroutines.channels.SendChannel

class PreferencesCdsHandler(
    private val repo: MovieRepository2,
    private val channel: SendChannel<Boolean>,
    private val fallbackChannel: SendChannel<Boolean>
) : (PreferencesServer) -> Unit {
    override fun invoke(preferencesServer: PreferencesServer) {
        when (preferencesServer.fullCDS) {
            1 -> {
                repo.handleFullCds(channel, preferencesServer)
            }

            2 -> {
                repo.handleCdsTwo(channel)
            }

            3 -> {
                repo.handleCdsThree(channel, preferencesServer.urlFC)
            }

            else -> {
                fallbackChannel.trySend(false)
            }
        }
    }
}
