/*
 * Builds a VideoSourceSheet with the video URL, storing onCancelListener as retryAction and
 * onSucessListener as resultListener. The sheet is shown only when an activity is given, but it is
 * returned either way.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import androidx.fragment.app.FragmentActivity
import com.drabenor.apps.pelisvideosplus.utilities.Result

fun showVideoPlayer(
    activity: FragmentActivity?,
    videoURL: String,
    onCancelListener: () -> Unit,
    onSucessListener: (Result) -> Unit
) : VideoSourceSheet {

    return VideoSourceSheet().apply {
        videoUrlKey = videoURL
        retryAction = onCancelListener
        resultListener = onSucessListener

        activity?.let {
            show(it.supportFragmentManager, VideoSourceSheet::class.java.name)
        }
    }

}
