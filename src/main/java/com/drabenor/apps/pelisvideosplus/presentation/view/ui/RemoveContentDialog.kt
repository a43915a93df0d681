package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

/** Dialog that asks to confirm removing a content from the list. */
class RemoveContentDialog : BottomSheetDialogFragment() {
    /**
     * A missing argument gives an empty title.
     */
    private val contentTitle: String by lazy {
        arguments?.getString("contentTitle", "") ?: ""
    }
    /**
     * A missing argument gives an empty string, which is still passed to loadImage.
     */
    private val cover: String by lazy { arguments?.getString("cover", "") ?: "" }
    var onRemoveConfirmed: () -> Unit = {}

    companion object {
        /**
         * Creates a new instance with the content title and cover in its arguments.
         */
        fun newInstance(
            contentTitle: String,
            cover: String,
        ): RemoveContentDialog {
            return RemoveContentDialog().apply {
                arguments =
                    Bundle().apply {
                        // These keys must match the ones read by the lazy properties.
                        putString("contentTitle", contentTitle)
                        putString("cover", cover)
                    }
            }
        }
    }

    /**
     * Dismisses the dialog and then notifies [onRemoveConfirmed].
     */
    private fun onRemoveClicked() {
        // Dismisses first, then notifies. The callback is not kept in arguments, so after
        // recreation it is the no-op default.
        dismiss()
        onRemoveConfirmed()
    }

    /** Called when the exit button is clicked. */
    private fun afterExitClicked() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_remove_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is inserted into the confirmation question from the string resource.
        view.findViewById<TextView>(R.id.lbTitle).text =
            requireContext().getString(R.string.quieres_remover_s_de_la_lista, contentTitle)

        view.findViewById<ImageView>(R.id.imgCover).loadImage(cover)

        view.findViewById<View>(R.id.btnRemove).setOnClickListener { onRemoveClicked() }
        view.findViewById<View>(R.id.btnExit).setOnClickListener { afterExitClicked() }
    }
}
