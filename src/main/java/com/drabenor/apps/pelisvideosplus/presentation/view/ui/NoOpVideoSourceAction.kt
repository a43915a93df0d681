/*
 * Source callback that ignores its string; it is VideoOptionsDialog's default.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

internal object NoOpVideoSourceAction : ((String)-> Unit) {
    override fun invoke(value: String) {
        //NoOp
    }
}
