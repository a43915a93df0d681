/*
 * Bottom sheet that loads the cast of one movie and lists it, opening a cast detail screen for a
 * tapped member. The caller sets movieTitle and movieIDTMDB before showing it, and the saved
 * instance state carries them across recreation. onViewCreated asks ItemStateViewModel to load
 * casts for the numeric id and then observes castsState. That state drives the progress bar, the
 * adapter contents and a toast on failure. The sheet opens fully expanded, and it cannot be
 * cancelled by back press or an outside touch, so only the close button dismisses it.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.CastsFragmentBinding
import app.model.CastMember
import app.ui.adapters.CastAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.ItemStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import com.drabenor.apps.pelisvideosplus.utilities.putInIntent
import com.drabenor.apps.pelisvideosplus.utilities.showProgressBar

class MovieCastDialog : BottomSheetDialogFragment() {

    private var _binding: CastsFragmentBinding? = null
    /**
     * Set by the show helper before the dialog is added; onCreate restores both fields from the
     * saved state.
     */
    var movieTitle: String = ""
    var movieIDTMDB: String = ""

    private val binding get() = _binding!!
    private val viewModel get() = ViewModelProvider(this).get(ItemStateViewModel::class.java)
    private var castAdapter: CastAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // If a key is missing, the value already in the field is kept.
            movieTitle = it.getString("movieTitle", movieTitle)
            movieIDTMDB = it.getString("movieIDTMDB", movieIDTMDB)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("movieTitle", movieTitle)
        outState.putString("movieIDTMDB", movieIDTMDB)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onDestroyView clears the binding, so each new view hierarchy is inflated afresh.
        if (_binding == null) {
            _binding = CastsFragmentBinding.inflate(inflater, container, false)
        }

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Opens the sheet fully expanded, as tall as the screen
        dialog.setOnShowListener {
            val innerBottomSheet =
                (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(innerBottomSheet).apply {
                // The peek height is the full screen height in pixels, so even the collapsed state
                // shows the whole sheet.
                peekHeight = Resources.getSystem().displayMetrics.heightPixels
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks the back press and, with the next line, taps outside the sheet.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        binding.closeButton.setOnClickListener(::onCloseClicked)
        castAdapter = CastAdapter { cast ->
            binding.root.context.apply {
                startActivity(
                    Intent(
                        binding.root.context,
                        CastDetailsActivity::class.java
                    ).apply { putInIntent(cast) }
                )
            }
        }
        binding.contentsRecyclerView.adapter = castAdapter
        // Throws NumberFormatException when movieIDTMDB is not an integer, for example when it is
        // still empty.
        viewModel.loadCasts(movieIDTMDB.toInt())
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.castsState.observe(viewLifecycleOwner, Observer(::onStateChanged))
    }

    private fun onStateChanged(result: Result) {
        when (result) {
            is Result.Loading -> binding.contentLoadingProgressBar.showProgressBar()
            is Result.Success -> {
                // Every result except Loading hides the progress bar.
                binding.contentLoadingProgressBar.hideProgressBar()
                // The data is cast unchecked to List<CastMember>.
                castAdapter?.setCasts(result.data as List<CastMember>)
            }
            is Result.Idle -> binding.contentLoadingProgressBar.hideProgressBar()
            is Result.Failed -> {
                binding.contentLoadingProgressBar.hideProgressBar()
                // Failure messages are shown as a long toast, and the list keeps whatever it held
                // before.
                Toast.makeText(requireContext(), result.failure.message, Toast.LENGTH_LONG).show()
            }
            else -> binding.contentLoadingProgressBar.hideProgressBar()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
