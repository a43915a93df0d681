/*
 * Shows a YoutubePreviewSheet for the given id through the host's supportFragmentManager, tagged
 * with the sheet's class name; a null host shows nothing.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import androidx.fragment.app.FragmentActivity

class YoutubePreviewLauncher {
    companion object {
        @JvmStatic
        fun show(host: FragmentActivity?, youtubeID: String) {
            val sheet = YoutubePreviewSheet().apply {
                youtubeId = youtubeID
            }
            host?.run {
                sheet.show(supportFragmentManager, YoutubePreviewSheet::class.java.name)
            }
        }
    }
}
