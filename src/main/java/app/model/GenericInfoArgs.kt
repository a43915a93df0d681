package app.model

import com.drabenor.apps.pelisvideosplus.R

/**
 * Arguments of the info dialogs: resource ids for the title, the button text and the Lottie
 * animation, and the description text.
 */
data class GenericInfoArgs(
    val titleId: Int = 0,
    val description: String = "",
    val btnTitleId: Int = R.string.ok_lo_entiendo,
    val animationId: Int = 0,
    val isCancelable: Boolean = true
)
