/*
 * Fetches one post by id through BloggerClient with the server id and key from PreferencesServer,
 * turns its content into a ContentJsonBlogger, has the repository fill a ResumeContent, and sends
 * that on channel. invoke only starts the request. The subscription is kept in repo.disposables.
 * emitContentResponse then parses the body and sends null for an error body. Parsing and saving
 * run in a coroutine on the Main dispatcher.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drabenor.apps.pelisvideosplus.base.BloggerClient
import app.model.ContentEncryptedBlogger
import app.model.ContentJsonBlogger
import model.BlogBlogger
import app.model.PreferencesServer
import app.model.ResumeContent
import com.drabenor.apps.pelisvideosplus.utilities.isResponseError
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.extractTrailerMetadata
import com.drabenor.apps.pelisvideosplus.utilities.fromJsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

class ContentByIdRequester(
    private val repo: MovieRepository2,
    private val id: Long,
    private val channel: SendChannel<ResumeContent?>
) : (PreferencesServer) -> Unit {
    /**
     * Because the subscription is added to repo.disposables, clearing that collection, as both
     * stop actions do, drops a request that is still pending. The id is sent as its decimal
     * string.
     */
    override fun invoke(preferencesServer: PreferencesServer) {
        repo.disposables.add(
            BloggerClient()
                .getPostById(
                    preferencesServer.id,
                    id.toString(),
                    preferencesServer.key
                )
                .subscribe {
                    emitContentResponse(channel, repo, it)
                }
        )
    }

    private fun emitContentResponse(
        channel: SendChannel<ResumeContent?>,
        repo: MovieRepository2,
        body: JsonObject
    ) {
        // An error body still sends a value, null, so a receiver waiting on channel also hears
        // about failures.
        if (isResponseError(body)) {
            channel.trySend(null)
        } else {
            val blogPost: BlogBlogger.Post = fromJsonObject(
                body,
                BlogBlogger.Post::class.java
            )

            CoroutineScope(Dispatchers.Main).launch {
                // Content that contains "ReleaseDate=" first goes through extractTrailerMetadata
                // before it is parsed. Any other content is parsed whole as JSON.
                val contentEncrypted = if (blogPost.content.contains("ReleaseDate=")) {
                    Gson().fromJson(
                        extractTrailerMetadata(blogPost.content),
                        ContentEncryptedBlogger::class.java
                    )
                } else {
                    Gson().fromJson(
                        blogPost.content,
                        ContentEncryptedBlogger::class.java
                    )
                }

                // A non-empty contentId means data holds the encrypted payload; otherwise the post's
                // JSON, without any text around it, is the content.
                val content = if (contentEncrypted.contentId.isNotEmpty()) {
                    val contentDecrypted = CryptoUtils.decrypt(
                        "YOUR_DECRYPT_KEY",
                        contentEncrypted.data
                    )

                    Gson().fromJson(contentDecrypted, ContentJsonBlogger::class.java)
                } else {
                    Gson().fromJson(extractTrailerMetadata(blogPost.content), ContentJsonBlogger::class.java)
                }

                val resumeContent = ResumeContent()
                // The fresh ResumeContent goes to saveContent and is sent only after that call
                // returns, so whatever it sets is in place when the receiver gets it.
                repo.saveContent(content, resumeContent)

                channel.trySend(resumeContent)
            }
        }
    }
}
