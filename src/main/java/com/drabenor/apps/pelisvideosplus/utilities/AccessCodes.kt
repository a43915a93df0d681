package com.drabenor.apps.pelisvideosplus.utilities

import app.model.ProducerModel

/**
 * Fixed lists the app ships with. The tree holds neither the valid access codes nor the producer
 * list, so both are empty: IntroActivity refuses every code and the producer grid shows nothing.
 */
object AccessCodes {

    fun codes(): List<String> = emptyList()

    fun getProducers(): List<ProducerModel> = emptyList()
}
