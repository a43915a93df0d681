package app.model

import com.google.gson.annotations.SerializedName

data class TrailerModel(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("overview")
    var overview: String = "",
    @SerializedName("publicationDate")
    var publicationDate: Long = 0L,
    @SerializedName("releaseDate")
    var releaseDate: String = "",
    @SerializedName("backdropPath")
    var backdropPath: String = "",
    @SerializedName("youtubeId")
    var youtubeId: String = "",
    @SerializedName("typeContent")
    val typeContent: String = "",
) {
    /**
     * Maps field by field. The id widens from Int to Long without loss, and youtubeId keeps its
     * name, so readers of ComingSoon find it there.
     */
    fun toComingSoon(): ComingSoon {
        return ComingSoon(
            contentId = this.id.toLong(),
            cover = this.backdropPath,
            releaseDate = this.releaseDate,
            typeContent = this.typeContent,
            title = this.title,
            youtubeId = this.youtubeId,
            overview = this.overview,
            publicationDate = this.publicationDate
        )
    }
}
