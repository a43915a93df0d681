/*
 * Carries a content record whose JSON "metadata" key lands in the mutable data property, not in a
 * field named metadata.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ContentEncryptedBlogger(
        @SerializedName("contentId") var contentId: String = "",
        @SerializedName("deleteSeason") var deleteSeason: Int = 0,
        @SerializedName("title") var title: String = "",
        @SerializedName("metadata") var data: String = "")
