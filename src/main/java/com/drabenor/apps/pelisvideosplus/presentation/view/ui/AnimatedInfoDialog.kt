/*
 * Shows a bottom sheet whose title, button label and animation all come from a GenericInfoArgs.
 * newInstance stores the args in the fragment, and the lazy viewModel reads them back. The
 * animation starts in onViewCreated, pauses in onPause, resumes in onResume and is cancelled in
 * onDestroyView, so it only runs while the view exists. Both buttons just dismiss the sheet.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.fromFragmentBundle
import com.drabenor.apps.pelisvideosplus.utilities.putInFragment
import app.databinding.ShowGenericInfoBinding
import app.model.GenericInfoArgs

class AnimatedInfoDialog : BottomSheetDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter throws outside that
     * span.
     */
    private var _binding: ShowGenericInfoBinding? = null
    private val binding: ShowGenericInfoBinding
        get() = _binding!!

    /**
     * Read on first use in onViewCreated, so newInstance must have stored the args before the view
     * is built.
     */
    private val viewModel: GenericInfoArgs by lazy {
        fromFragmentBundle(GenericInfoArgs::class.java)
    }

    var onDismiss: () -> Unit = { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ShowGenericInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared, because the binding getter throws once it is null.
        if (binding.animationView.isAnimating) binding.animationView.cancelAnimation()
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        if (!binding.animationView.isAnimating) binding.animationView.resumeAnimation()
        super.onResume()
    }

    override fun onPause() {
        if (binding.animationView.isAnimating) binding.animationView.pauseAnimation()
        super.onPause()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancelling is turned off first, then touch outside is turned back on, so a tap outside
        // the sheet still closes it.
        this.isCancelable = false
        dialog?.setCanceledOnTouchOutside(true)

        // titleId and btnTitleId are string resource ids, and animationId is the animation the
        // view loads.
        binding.tvTitle.text = view.context.getString(viewModel.titleId)
        binding.btnOk.text = view.context.getString(viewModel.btnTitleId)

        binding.animationView.setAnimation(viewModel.animationId)
        binding.animationView.playAnimation()

        binding.btnClose.setOnClickListener(::onCancelClick)
        binding.btnOk.setOnClickListener(::onConfirmClick)
    }

    companion object {
        /**
         * Use this rather than the constructor, since viewModel reads exactly what putInFragment
         * stores here.
         */
        fun newInstance(params: GenericInfoArgs): AnimatedInfoDialog {
            val instance = AnimatedInfoDialog()
            instance.putInFragment(params)
            return instance
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
    }
}
