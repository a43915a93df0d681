package model

import q6.c_2

/**
 * nextPageToken is the only nullable field, yet it defaults to an empty string, so a caller
 * testing for another page has to handle both null and empty.
 */
data class BlogBlogger(
    @c_2("etag")
    val etag: String = "",
    @c_2("items")
    val items: List<Post> = emptyList(),
    @c_2("kind")
    val kind: String = "",
    @c_2("nextPageToken")
    val nextPageToken: String? = "",
) {
    /**
     * published and updated are kept as raw strings; nothing here parses them into dates.
     */
    data class Post(
        @c_2("author")
        val author: Author = Author(),
        @c_2("blog")
        val blog: Blog = Blog(),
        @c_2("content")
        val content: String = "",
        @c_2("etag")
        val etag: String = "",
        @c_2("id")
        val id: String = "",
        @c_2("kind")
        val kind: String = "",
        @c_2("labels")
        val labels: List<String> = emptyList(),
        @c_2("published")
        val published: String = "",
        @c_2("replies")
        val replies: Replies = Replies(),
        @c_2("selfLink")
        val selfLink: String = "",
        @c_2("title")
        val title: String = "",
        @c_2("updated")
        val updated: String = "",
        @c_2("url")
        val url: String = "",
    ) {
        data class Author(
            @c_2("displayName")
            val displayName: String = "",
            @c_2("id")
            val id: String = "",
            @c_2("image")
            val image: Image = Image(),
            @c_2("url")
            val url: String = "",
        ) {
            data class Image(
                @c_2("url")
                val url: String = "",
            )
        }

        data class Blog(
            @c_2("id")
            val id: String = "",
        )

        /**
         * totalItems is a String, so it must be parsed before any arithmetic or comparison.
         */
        data class Replies(
            @c_2("selfLink")
            val selfLink: String = "",
            @c_2("totalItems")
            val totalItems: String = "",
        )
    }
}
