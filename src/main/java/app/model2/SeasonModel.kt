/*
 * Holds a season number, year and a selection flag that can change in place.
 */
package app.model2

data class SeasonModel(
    val season: Int = 1,
    val year: String = "",
    var isSelected: Boolean = false
)
