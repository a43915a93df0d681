package app.model

/**
 * Arguments of the video options dialog: how many sources were tried, the title, the source
 * playing now and the list of sources.
 */
data class VideoOptionInfo(
    val attempts: Int = 0,
    val contentTitle: String = "",
    val videoSourceActual: String = "",
    val videoSources: List<String> = emptyList()
)
