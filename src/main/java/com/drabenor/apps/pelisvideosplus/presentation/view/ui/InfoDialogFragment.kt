/*
 * Shows a centered dialog with a transparent window background, built from a GenericInfoArgs that
 * newInstance stores in the fragment arguments: a description with clickable links, a button
 * titled from a string resource, and an animation. The view binding exists only between
 * onCreateView and onDestroyView, and the lifecycle overrides pause, resume and cancel the
 * animation along with it. Pressing the button dismisses the dialog and then runs onButtonClick,
 * which callers assign after creating the instance.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drabenor.apps.pelisvideosplus.base.BaseDialogFragment
import com.drabenor.apps.pelisvideosplus.utilities.fromFragmentBundle
import com.drabenor.apps.pelisvideosplus.utilities.putInFragment
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned
import app.databinding.GenericInfoFragmentBinding
import app.model.GenericInfoArgs

class InfoDialogFragment: BaseDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView, where it is cleared so the destroyed
     * view hierarchy is not held.
     */
    private var binding: GenericInfoFragmentBinding? = null
    /**
     * Throws if read outside that window, so each override below relies on running while the view
     * exists.
     */
    private val getBinding: GenericInfoFragmentBinding
        get() = binding!!

    /**
     * Defaults to a no-op and lives only on this instance, unlike the arguments bundle.
     */
    var onButtonClick: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GenericInfoFragmentBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        // Cancelled before the binding is cleared, since after that the view can no longer be
        // reached.
        if(getBinding.animationView.isAnimating)
            getBinding.animationView.cancelAnimation()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Skipped right after onViewCreated starts playback; it acts once onPause has paused the
        // animation.
        if(!getBinding.animationView.isAnimating){
            getBinding.animationView.resumeAnimation()
        }
        super.onResume()
    }

    override fun onStart() {
        dialog?.window?.apply {
            // A transparent window lets the layout's own background show; width fills the screen
            // while height wraps the content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            // The cancelable flag comes from the arguments, so whether the back key closes the
            // dialog is decided by the caller.
            dialog!!.setCancelable(getParams.isCancelable)
            setGravity(Gravity.CENTER)
        }
        super.onStart()
    }

    override fun onPause() {
        if(getBinding.animationView.isAnimating)
            getBinding.animationView.pauseAnimation()
        super.onPause()
    }

    /**
     * Read from the arguments once, on first use in onViewCreated or onStart.
     */
    private val getParams: GenericInfoArgs by lazy { fromFragmentBundle(GenericInfoArgs::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toSpanned turns the description markup into styled text, and LinkMovementMethod makes
        // any links in it respond to taps.
        getBinding.descriptionText.text = getParams.description.toSpanned()
        getBinding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        // btnTitleId and animationId are resource ids, resolved here rather than stored as text.
        getBinding.nextButton.text = view.context.getString(getParams.btnTitleId)
        getBinding.animationView.setAnimation(getParams.animationId)
        getBinding.animationView.playAnimation()
        getBinding.nextButton.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback can open other UI
            // without this dialog on top.
            dismiss()
            onButtonClick()
        }
    }

    companion object {
        /**
         * putInFragment saves params in the arguments bundle, where getParams reads them back even
         * after the fragment is recreated.
         */
        fun newInstance(params: GenericInfoArgs): InfoDialogFragment = InfoDialogFragment().apply { putInFragment(params) }
    }
}
