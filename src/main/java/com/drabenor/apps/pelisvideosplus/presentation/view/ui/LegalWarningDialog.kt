/*
 * Shows the legal warning layout as a bottom sheet that closes through its next button or a touch
 * outside. The animation view is looked up in onViewCreated and kept in a nullable field. The
 * pause, resume and cancel steps in the lifecycle callbacks therefore skip it whenever it has not
 * been found.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R

class LegalWarningDialog : BottomSheetDialogFragment() {

    /**
     * Null until onViewCreated finds the view by id, which is why each lifecycle method goes
     * through let.
     */
    private var animationView: LottieAnimationView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_show_legal_warning, container, false)
    }

    override fun onDestroyView() {
        animationView?.let {
            if (it.isAnimating) it.cancelAnimation()
        }

        super.onDestroyView()
    }

    override fun onResume() {
        animationView?.let {
            if (!it.isAnimating) it.resumeAnimation()
        }

        super.onResume()
    }

    override fun onPause() {
        animationView?.let {
            if (it.isAnimating) it.pauseAnimation()
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press is blocked by the key listener, while a touch outside closes the sheet.
        this.isCancelable = false
        dialog?.setCanceledOnTouchOutside(true)
        // Returning true consumes the back key so it never reaches the dialog; any other key
        // returns false and is handled as usual.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        animationView = view.findViewById(R.id.animationView)

        view.findViewById<View>(R.id.btnNext).setOnClickListener(::onNextClick)
    }

    private fun onNextClick(view: View) {
        dismiss()
    }
}
