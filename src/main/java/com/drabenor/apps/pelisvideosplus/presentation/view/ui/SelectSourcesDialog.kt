/*
 * Lists source names in a bottom sheet and reports the user's pick. title, sources and
 * onSelectListener are plain fields that the caller sets before showing. onViewCreated writes the
 * title, gives the list its layout manager, wires the buttons and then attaches an adapter filled
 * with the sources. A pick dismisses the sheet and forwards the adapter's Int to onSelectListener.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import app.ui.adapters.ServerListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R
import app.databinding.SelectVideoServerBinding

class SelectSourcesDialog : BottomSheetDialogFragment() {

    private var _binding: SelectVideoServerBinding? = null
    private val binding: SelectVideoServerBinding
        get() = _binding!!

    /**
     * These fields live only in this instance, not in the fragment's arguments. They must be set
     * before show, and a fragment the framework recreates starts again with these defaults.
     */
    var title: String = "Selecciona una opción para ver esta peli:"
    /**
     * Each entry becomes one row; an empty list shows an empty list with only the buttons usable.
     */
    var sources: List<String> = listOf()
    var onSelectListener: (Int) -> Unit = { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only when no binding is held, so one still present is reused.
        if (_binding == null) _binding = SelectVideoServerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.messageLabel.text = title

        setupRecyclerView()

        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.openButton.setOnClickListener(::onEmptyClick)

        setupAdapter()
    }

    private fun setupRecyclerView() {
        // The layout manager is set before setupAdapter attaches the adapter.
        binding.sourcesList.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupAdapter() {
        // The sheet is dismissed first, and then onSelectListener runs with the Int the adapter
        // passes.
        val adapter = ServerListAdapter {
            dismiss()
            onSelectListener(it)
        }
        binding.sourcesList.adapter = adapter
        // The sources are handed over after the adapter is attached to the list.
        adapter.setServers(sources)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onEmptyClick(view: View) {

    }
}
