/*
 * Sets state to Loading, then passes the URL and an empty user agent to the report repository,
 * which receives state and publishes the result there.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result

class VideoUrlViewModel : ViewModel() {

    val state = MutableLiveData<Result>()

    fun loadVideo(videoURL: String) {
        state.value = Result.Loading

        RepositoryProvider.getReportRepository().loadVideoUrl(
            "",
            videoURL,
            state
        )
    }
}
