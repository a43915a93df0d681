/*
 * Holds a paged JSON list of posts as Gson-mapped data classes: the top level carries one page of
 * items plus a continuation token, and each Post nests its author and image, its blog id and its
 * reply summary. Every property has a default, so Kotlin emits a no-argument constructor Gson can
 * use, and keys missing from the JSON keep those defaults.
 */
package model

import com.google.gson.annotations.SerializedName

/**
 * nextPageToken alone is nullable, so it stays empty when the key is missing and becomes null only
 * when the JSON sends null.
 */
data class BlogBlogger(
    @SerializedName("etag")
    val etag: String = "",
    @SerializedName("items")
    val items: List<Post> = emptyList(),
    @SerializedName("kind")
    val kind: String = "",
    @SerializedName("nextPageToken")
    val nextPageToken: String? = "",
) {
    data class Post(
        @SerializedName("author")
        val author: Author = Author(),
        @SerializedName("blog")
        val blog: Blog = Blog(),
        @SerializedName("content")
        val content: String = "",
        @SerializedName("etag")
        val etag: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("kind")
        val kind: String = "",
        @SerializedName("labels")
        val labels: List<String> = emptyList(),
        @SerializedName("published")
        val published: String = "",
        @SerializedName("replies")
        val replies: Replies = Replies(),
        @SerializedName("selfLink")
        val selfLink: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("updated")
        val updated: String = "",
        @SerializedName("url")
        val url: String = "",
    ) {
        data class Author(
            @SerializedName("displayName")
            val displayName: String = "",
            @SerializedName("id")
            val id: String = "",
            @SerializedName("image")
            val image: Image = Image(),
            @SerializedName("url")
            val url: String = "",
        ) {
            data class Image(
                @SerializedName("url")
                val url: String = "",
            )
        }

        data class Blog(
            @SerializedName("id")
            val id: String = "",
        )

        /**
         * totalItems is held as text, so a count must be parsed before arithmetic.
         */
        data class Replies(
            @SerializedName("selfLink")
            val selfLink: String = "",
            @SerializedName("totalItems")
            val totalItems: String = "",
        )
    }
}
