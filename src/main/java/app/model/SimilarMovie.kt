package app.model

/**
 * A similar movie found in the local catalogue.
 */
class SimilarMovie(private val id: Long, private val title: String, private val cover: String) {
    fun getId(): Long = id
    fun getTitle(): String = title
    fun getCover(): String = cover
}
