/*
 * Asks the user to rate the app in a bottom sheet. Its animation is paused, resumed and cancelled
 * along with the fragment's lifecycle. The button opens the store listing, writes a fixed value to
 * a counter through putInt and then closes the sheet.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.openInPlayStore
import com.drabenor.apps.pelisvideosplus.utilities.putInt

class RateAppDialog : BottomSheetDialogFragment() {

    /**
     * Set in onViewCreated; the null checks in onPause, onResume and onDestroyView cover any call
     * made before that.
     */
    private var animationView: LottieAnimationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_show_rate_app, container, false)
    }

    /**
     * Cancels a running animation before the view goes away; the field itself keeps its reference.
     */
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

        animationView = view.findViewById(R.id.animationView)

        view.findViewById<View>(R.id.btnNext).setOnClickListener(::onRateClick)
    }

    /**
     * The steps run in order: open the listing, set counterShowRateApp, then dismiss.
     */
    private fun onRateClick(view: View) {

        val context = view.context
        context.openInPlayStore("https://play.google.com/store/apps/details?id=com.example.moviesapp")
        // The counter is overwritten with 9999 rather than incremented.
        context.putInt("counterShowRateApp", 9999)
        dismiss()
    }
}
