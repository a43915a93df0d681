/*
 * Close callback that does nothing; it is VideoOptionsDialog's default onCloseClick.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

internal object NoOpCloseAction : (() -> Unit) {
    override fun invoke() {
        //No operation
    }
}
