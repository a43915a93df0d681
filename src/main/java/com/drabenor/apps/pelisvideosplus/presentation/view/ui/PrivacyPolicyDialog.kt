/*
 * Shows the privacy policy as a bottom sheet that only its next button can close, because
 * cancelling and touch outside are both turned off. On tablets the sheet opens fully expanded and
 * cannot be hidden. The policy string is converted to spanned text whose links can be tapped.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned

class PrivacyPolicyDialog : BottomSheetDialogFragment() {

    /**
     * Comes from a boolean resource, so it follows the resource qualifiers of the current
     * configuration.
     */
    private val isTablet: Boolean by lazy {
        resources.getBoolean(R.bool.is_tablet)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_showsms_privacypolicy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isTablet) {
            // The cast gives null if the dialog is not a BottomSheetDialog, and the behavior block
            // is then skipped.
            val bottomSheetDialog = (dialog as? BottomSheetDialog)
            val bottomSheetBehavior = bottomSheetDialog?.behavior
            bottomSheetBehavior?.apply {
                isHideable = false
                // The peek height is in pixels. STATE_EXPANDED opens the sheet at full height, and
                // with isHideable false it cannot be swiped to hidden.
                peekHeight = 200
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        this.isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        view.findViewById<TextView>(R.id.tv_privacypolicy).apply {
            text = getString(R.string.sms_privacypolicy).toSpanned()
            // LinkMovementMethod makes taps on the link spans in the text open those links.
            movementMethod = LinkMovementMethod.getInstance()
        }

        view.findViewById<View>(R.id.btnNext).setOnClickListener(::onNextClick)
    }

    private fun onNextClick(view: View) {
        dismiss()
    }
}
