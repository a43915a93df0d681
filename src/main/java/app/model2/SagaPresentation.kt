/*
 * Immutable saga record; its defaults let it be built with no arguments.
 */
package app.model2

data class SagaPresentation(
    val id: Long = 0,
    val title: String = "",
    val cover: String = "",
    val poster: String = ""
)
