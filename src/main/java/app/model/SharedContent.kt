package app.model

/**
 * What is handed to the external player: the video url with its title, a subtitle line (genres),
 * the cover and the position to resume from (ms).
 */
data class SharedContent(
    val id: String = "",
    val title: String = "",
    val genres: String = "",
    val cover: String = "",
    val url: String = "",
    val seek: Long = 0L
)
