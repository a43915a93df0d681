package com.drabenor.apps.pelisvideosplus.utilities

import app.model.ProducerModel
import com.drabenor.apps.pelisvideosplus.R

/**
 * Fixed lists the app ships with. The tree holds no valid access code, so the list is empty and
 * IntroActivity refuses every code. A producer's tag is the query that its filter matches against
 * the titles of the stored movies and series.
 */
object AccessCodes {

    fun codes(): List<String> = emptyList()

    fun getProducers(): List<ProducerModel> = listOf(
        ProducerModel("1", "Faro Films", R.color.blue_1565c0, "faro"),
        ProducerModel("2", "Cielo Abierto", R.color.purple_6a1b9a, "cometas"),
        ProducerModel("3", "Eco Series", R.color.green_2e7d32, "ecos"),
        ProducerModel("4", "Estudio Alba", R.color.red_c62828, "alba")
    )
}
