/*
 * Sends video URL loading to the report repository, which receives state and publishes its outcome
 * there. setState lets other code push a Result through postValue, which works from any thread.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result

class PlayerViewModel : ViewModel() {

    val state = MutableLiveData<Result>()

    /**
     * userAgentString has a default and comes first, so a caller that wants the default must pass
     * url by name.
     */
    fun loadVideo(userAgentString: String = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36",
                  url: String)
    {
        RepositoryProvider.getReportRepository().loadVideoUrl(
            userAgentString,
            url,
            state
        )
    }

    fun setState(state: Result) { this.state.postValue(state) }
}
