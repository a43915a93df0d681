/*
 * Holds playback state for a series chapter, namely its sources and resume position, and passes
 * reads and writes of SerieUtility and Chapter records to
 * RepositoryProvider.subscriptionRepository. Error reports go either by email or into the
 * video-error-reports database node keyed by report id, and both signal through saved.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.drabenor.apps.pelisvideosplus.data.api.EmailSender
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider

import app.model.Chapter
import app.model.SerieUtility

class SerieViewModel: ViewModel() {

    /**
     * Both reportChapter and sendReport report into this one value.
     */
    val saved = MutableLiveData<Boolean>()
    var page = 1
    var sources: List<String> = emptyList()
    var resumePosition: Int = -1
    fun getSerie(id: Long): MutableLiveData<SerieUtility> {
        return RepositoryProvider.subscriptionRepository.getSerieUtility(id)
    }

    /**
     * saved is given true after delay ms (3000 by default) on the main thread, whatever the
     * outcome of the write above.
     */
    fun reportChapter(reportID: String, reportContent: Map<String, String>, delay: Long = 3000) {
        getDatabaseReference().child("video-error-reports").child(reportID).updateChildren(reportContent)
        // A Handler on the main looper runs the callback on the main thread once the delay has
        // passed, even if this ViewModel has been cleared in the meantime.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            saved.postValue(true)
        }, delay)
    }

    fun sendReport(subject: String, message: String) {
        val sendEmail = EmailSender()
       // A new EmailSender is created for each call, and saved is passed in for it to report into.
       sendEmail.sendMail(subject, message, saved)
    }

    fun initResumePosition(f: Int) {
        // -1 marks an unset position, so only the first call sets it and later calls are ignored.
        if (resumePosition == -1) resumePosition = f
    }

    fun initSources(sources: List<String>) {
        // Only an empty list is replaced, so repeated calls keep the first non-empty list.
        if (this.sources.isEmpty()) {
            this.sources = sources
        }
    }

    fun updateChapter(chapter: Chapter) {
        RepositoryProvider.subscriptionRepository.updateChapter(chapter)
    }

    fun updateSerie(serie: SerieUtility) {
        RepositoryProvider.subscriptionRepository.updateSerieUtility(serie)
    }

    fun insertSerie(serie: SerieUtility) {
        RepositoryProvider.subscriptionRepository.insertSerieUtility(serie)
    }

}
