/*
 * Summary of one piece of content mapped from JSON by Gson; each property has a default, so absent
 * keys leave that default.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

data class ResumeContent(
    @JsonKey("id") var id: Long = 0L,
    @JsonKey("title") var title: String = "",
    @JsonKey("description") var description: String = "",
    @JsonKey("cover") var cover: String = "",
) {
    /**
     * Replaces the generated data-class string, printing all four fields under the label
     * ResumeContentModel.
     */
    override fun toString(): String {
        return "ResumeContentModel(id=$id, title=$title, description=$description, cover=$cover)"
    }
}
