/*
 * Holds player-screen state for one movie: the list of video sources, the chosen source, a resume
 * position, and LiveData the screen watches for sheet closing, source index and report results.
 * Sources arrive once through initSources, shrink through setMovieTarget, and playMovie encrypts
 * them into the movie's videoUrl before saving it. The email and database report paths both signal
 * through reportResult, which is exposed as reportSent. Repository calls go to
 * RepositoryProvider.favoriteRepository, with viewModelScope passed along.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.drabenor.apps.pelisvideosplus.data.api.EmailSender
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.toJson2
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider

import app.model.Movie
import app.model.Movie2

class MoviePlayerViewModel : ViewModel() {

    var selectedSource: Int = 1
    private val refreshTrigger = MutableLiveData<Boolean>()
    private val reportResult = MutableLiveData<Boolean>()
    private val sourceIndex = MutableLiveData<Int>()
    var sources: ArrayList<String> = arrayListOf()
    var videoSelectedPosi: Int = 0
    /**
     * -1 means not yet set, which initResumePosition relies on.
     */
    var resumePosition: Int = -1

    /**
     * setValue delivers synchronously on the main thread, so active observers of shouldCloseSheet
     * see true and then false, and a later observer only ever receives false.
     */
    fun closeSheet() {
        refreshTrigger.setValue(true) // trigger refresh
        refreshTrigger.setValue(false) // reset
    }

    val reportSent: MutableLiveData<Boolean> get() = reportResult

    fun getSourceIndex(): MutableLiveData<Int> {
        return sourceIndex
    }

    fun loadMovie(id: Long): LiveData<Movie2> {
        return RepositoryProvider.favoriteRepository.getMovie(id)
    }

    val shouldCloseSheet: LiveData<Boolean> get() = refreshTrigger



    fun saveMovie(movie: Movie2){
        RepositoryProvider.favoriteRepository.insertMovie(movie, viewModelScope)
    }


    fun setSourceIndex(index: Int) {
        sourceIndex.setValue(index)
    }

    fun setMovieTarget(videoSource: String) {
        // ArrayList.remove drops only the first equal entry and does nothing if the string is
        // absent.
        sources.remove(videoSource)
    }

    fun sendReport(subject: String, message: String) {
        val emailSender = EmailSender()
        emailSender.sendMail(subject, message, reportResult)
    }

    fun sendErrorReport(reportID: String, reportContent: Map<String, String>) {
        getDatabaseReference().child("video-error-reports").child(reportID).updateChildren(reportContent)
        // True is posted as soon as the write is started, without waiting on its outcome.
        reportResult.postValue(true)
    }

    fun initResumePosition(h: Int) {
        // Only the first call takes effect: init(120) sets 120, and a later init(0) leaves 120.
        if (resumePosition == -1) resumePosition = h
    }

    /**
     * Only an empty list is replaced. The list is stored by reference, so setMovieTarget also
     * changes the caller's list.
     */
    fun initSources(sources: ArrayList<String>) {
        if (this.sources.isEmpty()) {
            this.sources = sources
        }
    }



    fun updateMovie(movie: Movie2) {
        RepositoryProvider.favoriteRepository.updateMovie(movie, viewModelScope)
    }



    /**
     * The assignment comes before saveMovie, so the stored movie carries the sources as they are
     * at this moment, after any setMovieTarget removals.
     */
    fun playMovie(movie: Movie) {

        // the video URL holds the encrypted JSON list of sources
        movie.videoUrl = CryptoUtils.encrypt("YOUR_AES_PASSWORD", toJson2(sources))
        RepositoryProvider.favoriteRepository.saveMovie(movie, viewModelScope)
    }

}
