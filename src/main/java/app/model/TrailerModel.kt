package app.model

import q6.c_2

data class TrailerModel(
    @c_2("id")
    var id: Int = 0,
    @c_2("title")
    var title: String = "",
    @c_2("overview")
    var overview: String = "",
    @c_2("publicationDate")
    var publicationDate: Long = 0L,
    @c_2("releaseDate")
    var releaseDate: String = "",
    @c_2("backdropPath")
    var backdropPath: String = "",
    @c_2("youtubeId")
    var youtubeId: String = "",
    @c_2("typeContent")
    val typeContent: String = "",
) {
    /**
     * Maps field by field. The id widens from Int to Long without loss, and youtubeId is carried
     * in children, so readers of ComingSoon find it there.
     */
    fun toComingSoon(): ComingSoon {
        return ComingSoon(
            id = this.id.toLong(),
            coverUrl = this.backdropPath,
            releaseDate = this.releaseDate,
            typeContent = this.typeContent,
            title = this.title,
            children = this.youtubeId,
            description = this.overview,
            publicationTimestamp = this.publicationDate
        )
    }
}
