/*
 * Full-screen dialog that warns about the current video source and lists other sources to pick
 * from. newInstance stores a VideoOptionInfo in the fragment arguments, and the dialog reads it
 * lazily the first time it is needed. Picking a source dismisses the dialog and then passes the
 * chosen string to onVideoSourceSelected. The exit button dismisses the dialog and then calls
 * onCloseClick. Both callbacks default to no-op objects, so a caller that never sets them gets no
 * action. The dialog cannot be cancelled, so those two paths are the only ways to close it.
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
import app.databinding.SelectVideoOptionInfoBinding
import app.model.VideoOptionInfo
import app.ui.adapters.VideoOptionAdapter
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseDialogFragment
import com.drabenor.apps.pelisvideosplus.utilities.fromFragmentBundle
import com.drabenor.apps.pelisvideosplus.utilities.getPlayerColor
import com.drabenor.apps.pelisvideosplus.utilities.getPlayerName
import com.drabenor.apps.pelisvideosplus.utilities.putInFragment
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned

class VideoOptionsDialog : BaseDialogFragment() {
    var onVideoSourceSelected: (String) -> Unit = NoOpVideoSourceAction
    var onCloseClick: () -> Unit = NoOpCloseAction

    private var _binding: SelectVideoOptionInfoBinding? = null
    private val binding get() = _binding!!
    /**
     * Read from the arguments on first access; it needs the bundle that newInstance stored.
     */
    private val optionInfo by lazy { fromFragmentBundle(VideoOptionInfo::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = SelectVideoOptionInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        dialog?.apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // With cancelling off, the back press does nothing, leaving the exit button and a
                // source pick as the only ways out.
                dialog!!.setCancelable(false)
                setGravity(Gravity.CENTER)
            }

        }
        super.onStart()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With more than one attempt the text uses message_warning_13, otherwise
        // message_warning_12. For example, attempts of 2 use 13, and attempts of 1 or 0 use 12.
        // Both get the title, the player colour and the player name of the current source.
        val messageInfo =
            if (optionInfo.attempts > 1)
                getString(R.string.message_warning_13, optionInfo.contentTitle,
                    requireContext().getPlayerColor(optionInfo.videoSourceActual), getPlayerName(optionInfo.videoSourceActual)).toSpanned()
            else
                getString(R.string.message_warning_12, optionInfo.contentTitle,
                    requireContext().getPlayerColor(optionInfo.videoSourceActual), getPlayerName(optionInfo.videoSourceActual)).toSpanned()
        binding.titleLabel.text = messageInfo
        // Lets links inside the spanned message respond to taps.
        binding.titleLabel.movementMethod = LinkMovementMethod.getInstance()
        binding.exitButton.setOnClickListener(::onCloseClicked)
        setupVideoSources()
    }

    private fun setupVideoSources() {
        val adapter = VideoOptionAdapter {
            // The dialog is dismissed before the caller's callback runs.
            dismiss()
            onVideoSourceSelected(it)
        }
        binding.sourcesList.adapter = adapter
        adapter.submitItems(optionInfo.videoSources)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
        onCloseClick()
    }

    companion object {
        fun newInstance(paramsVideoOptionInfo: VideoOptionInfo):VideoOptionsDialog {
            return VideoOptionsDialog().also { it.putInFragment(paramsVideoOptionInfo) }
        }
    }
}
