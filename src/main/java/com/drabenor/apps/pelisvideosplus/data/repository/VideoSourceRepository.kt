/*
 * Gets the playable address for a video page. loadVideoUrl strips the markers from the key, then
 * passes the cleaned page URL and the caller's state LiveData to one of four extractors, chosen by
 * which marker the original key contains. Results reach the caller only through state, not as a
 * return value.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.MutableLiveData
import app.model.VideoProviderSettings
import app.scrapers.AlternateSourceProvider
import app.scrapers.DataOptionsProvider
import app.scrapers.PackedSourcesProvider
import com.drabenor.apps.pelisvideosplus.data.api.VideoUrlExtractor
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.removeVideoUrlMarkers
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Picks the scraper by the host marker in the source key; the marker is removed before the page
 * is fetched. Each scraper writes its Result into state.
 */
class VideoSourceRepository {

    fun loadVideoUrl(userAgent: String, url: String, state: MutableLiveData<Result>) {
        val pageUrl = url.removeVideoUrlMarkers()
        when {
            // Matched against url, not pageUrl, because the markers are gone after
            // removeVideoUrlMarkers. The markers are tested in this order, so a key holding
            // several goes to the first match.
            url.contains("streamtapevidurl") -> getDatabaseReference().child("video-provider-settings")
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // The settings are read once from the video-provider-settings node. A
                        // missing node gives default settings, so loading still goes ahead.
                        val settings = snapshot.getValue(VideoProviderSettings::class.java) ?: VideoProviderSettings()
                        AlternateSourceProvider().loadVideo(pageUrl, settings, state)
                    }

                    override fun onCancelled(error: DatabaseError) {
                        // A cancelled read, for example one the database rules deny, still loads
                        // the video with default settings rather than leaving state untouched.
                        AlternateSourceProvider().loadVideo(pageUrl, VideoProviderSettings(), state)
                    }
                })
            url.contains("okstreamvidurl") -> DataOptionsProvider().loadVideos(pageUrl, state)
            url.contains("zplayervidurl") -> PackedSourcesProvider().loadSources(pageUrl, state)
            else -> VideoUrlExtractor().getVideoURL(pageUrl, state)
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: VideoSourceRepository? = null

        fun getInstance(): VideoSourceRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: VideoSourceRepository().also { INSTANCE = it }
            }
    }
}
