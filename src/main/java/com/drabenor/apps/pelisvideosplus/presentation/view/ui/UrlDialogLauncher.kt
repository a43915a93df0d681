/*
 * Creates a UrlDialogFragment holding the url and shows it, tagged with its class name, only when
 * the activity is non-null.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import androidx.fragment.app.FragmentActivity

fun showUrlDialog(activity: FragmentActivity?, url: String) {
    val fragment = UrlDialogFragment()
    fragment.setUrl(url)
    if (activity != null) {
        fragment.show(activity.supportFragmentManager, UrlDialogFragment::class.java.name)
    }
}
