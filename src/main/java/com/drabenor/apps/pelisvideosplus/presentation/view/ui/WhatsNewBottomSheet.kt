/*
 * Shows a bottom sheet that opens at full screen height and can be closed only with its close
 * button. It lists three groups of contents: new contents in a two-column grid, new chapters in a
 * horizontal row and repaired contents in a second grid. onViewCreated wires each list to an
 * adapter whose click starts a detail activity chosen by typeContent. It then observes two results
 * from a ContentsViewModel scoped to this fragment and starts both loads. The number of new
 * contents is written to a PlaybackStateViewModel shared with the activity.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import app.ui.adapters.NewContentAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.ContentsViewModel
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.PlaybackStateViewModel
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.putBoolean
import app.model.Content

class WhatsNewBottomSheet : BottomSheetDialogFragment() {
    /**
     * Shared with the host activity; bindContents writes the new-contents count into its
     * newContentsCounter.
     */
    private val contentViewModel: PlaybackStateViewModel by activityViewModels()
    /**
     * Scoped to this fragment and created lazily, on first use in onViewCreated.
     */
    private val whatsNewViewModel by lazy { ViewModelProvider(this)[ContentsViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_whats_new_content, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast depends on BottomSheetDialogFragment creating a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet is expanded on show, so the container lookup in expandBottomSheet runs once
        // the dialog is displayed.
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // design_bottom_sheet is the Material container that holds the sheet content; the !!
        // throws if the dialog has no such view.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // A peek height equal to the full display height in pixels, plus STATE_EXPANDED, makes the
        // sheet open at full height instead of partly collapsed.
        behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With both cancel paths turned off, the back button and taps outside do nothing, so only
        // btn_close dismisses the sheet.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        val lbNewChapters: View = view.findViewById(R.id.lbNewChapters)
        val lbNewContent: View = view.findViewById(R.id.lbNewContent)
        val lbRepairedContent: View = view.findViewById(R.id.lbRepairedContent)
        val rvContents: RecyclerView = view.findViewById(R.id.rvContents)
        val rvNewChapters: RecyclerView = view.findViewById(R.id.rvNewChapters)
        val rvRepairedContent: RecyclerView = view.findViewById(R.id.rvRepairedContent)
        rvContents.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        rvNewChapters.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        rvRepairedContent.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)

        // The intent defaults to MovieDetailActivity. "Novela" goes to NovelaDetailActivity, while
        // "Anime", "Serie" and "Dorama" go to SerieDetailActivity. In the else branch only "Saga"
        // switches to SagaDetailActivity, and any other value keeps the movie screen. Every branch
        // adds contentId.
        val adapterAllContent = NewContentAdapter {
            var intent = Intent(view.context, MovieDetailActivity::class.java)
            when (it.typeContent) {
                "Novela" -> {
                    intent = Intent(view.context, NovelaDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
                "Anime" -> {
                    intent = Intent(view.context, SerieDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
                "Serie" -> {
                    intent = Intent(view.context, SerieDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
                "Dorama" -> {
                    intent = Intent(view.context, SerieDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
                else -> {
                    if (it.typeContent == "Saga")
                        intent = Intent(view.context, SagaDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
            }
            requireContext().startActivity(intent)
        }
        // New-chapter items have two destinations only: "Novela" opens NovelaDetailActivity, and
        // every other type, "Anime" included, opens SerieDetailActivity.
        val adapterNewChapters = NewContentAdapter {
            val intent = if (it.typeContent == "Novela") {
                Intent(view.context, NovelaDetailActivity::class.java)
                    .apply { putExtra("contentId", it.id) }
            } else {
                Intent(view.context, SerieDetailActivity::class.java)
                    .apply { putExtra("contentId", it.id) }
            }
            requireContext().startActivity(intent)
        }

        // Routing is the same as in adapterAllContent, so a change to one mapping has to be
        // repeated here.
        val adapterRepairedContent = NewContentAdapter {
            var intent = Intent(view.context, MovieDetailActivity::class.java)
            when (it.typeContent) {
                "Novela" -> {
                    intent = Intent(view.context, NovelaDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
                "Anime" -> {
                    intent = Intent(view.context, SerieDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
                "Serie" -> {
                    intent = Intent(view.context, SerieDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
                "Dorama" -> {
                    intent = Intent(view.context, SerieDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
                else -> {
                    if (it.typeContent == "Saga")
                        intent = Intent(view.context, SagaDetailActivity::class.java)
                    intent.putExtra("contentId", it.id)
                }
            }
            requireContext().startActivity(intent)
        }

        rvContents.adapter = adapterAllContent
        rvNewChapters.adapter = adapterNewChapters
        rvRepairedContent.adapter = adapterRepairedContent

        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            closeClicked(this, it)
        }

        // Each delivered Array<Content> is split into new chapters and new contents by
        // bindContents.
        whatsNewViewModel.newContents.observe(viewLifecycleOwner) {
            bindContents(
                lbNewContent, adapterAllContent, this, lbNewChapters,
                adapterNewChapters, rvNewChapters, view, it
            )
        }

        // Repaired contents come as a Result and are bound only on success.
        whatsNewViewModel.getRepairedState().observe(viewLifecycleOwner) {
            bindRepairedContent(lbRepairedContent, adapterRepairedContent, it)
        }

        // Both observers are attached before the loads start, so the results reach the adapters
        // set up above.
        whatsNewViewModel.loadRepairedContents()
        whatsNewViewModel.loadNewContents()

        // Despite its name, the receiver is a Context; the putBoolean extension stores false under
        // showNewContentFragment each time this view is created.
        val sharedPreferences = requireContext()
        sharedPreferences.putBoolean("showNewContentFragment", false)
    }

    private fun closeClicked(newContentBottomSheet: WhatsNewBottomSheet, view: View) {
        // The caller passes this same sheet, so the click dismisses the dialog.
        newContentBottomSheet.dismiss()
    }

    // Contents whose new-chapter mark has not expired yet are listed as new chapters,
    // the expired ones as new contents.
    private fun bindContents(
        lbNewContent: View,
        adapterAllContent: NewContentAdapter,
        newContentBottomSheet: WhatsNewBottomSheet,
        lbNewChapters: View,
        adapterNewChapters: NewContentAdapter,
        rvNewChapters: RecyclerView,
        view: View,
        contents: Array<Content>
    ){
        // For example, with now = 5000, a content with expirationNewChapter 6000 is a new chapter
        // and one with 4000 is a new content. Sorting descending lists the latest expiration
        // first. Each filter reads the clock separately.
        val newChaptersContent = contents
            .filter { it.expirationNewChapter > System.currentTimeMillis() }
            .sortedByDescending { content -> content.expirationNewChapter }

        // A content whose expirationNewChapter equals the current time matches neither filter and is listed
        // nowhere.
        val newContents = contents.filter { it.expirationNewChapter < System.currentTimeMillis() }
        // When there are no new contents, the label keeps its layout visibility and the shared
        // counter is not written, so it keeps its previous value.
        if (newContents.isNotEmpty()) {
            lbNewContent.visibility = View.VISIBLE
            adapterAllContent.setContents(newContents)
            newContentBottomSheet.contentViewModel.newContentsCounter()
                .value = newContents.size
        }
        if (newChaptersContent.isNotEmpty()) {
            lbNewChapters.visibility = View.VISIBLE
            adapterNewChapters.setContents(newChaptersContent)
            // Scrolling back to the first item shows the latest-expiring chapter after the list is
            // replaced.
            rvNewChapters.scrollToPosition(0)
        }
        // The progress bar is hidden on every delivery, even when both lists are empty; repaired
        // results never touch it.
        view.findViewById<ContentLoadingProgressBar>(R.id.contentLoadingProgressBar).hide()
    }

    private fun bindRepairedContent(
        lbRepairedContent: View,
        adapterRepairedContent: NewContentAdapter,
        result: Result?
    ){
        // A null or non-success result leaves the label and the list unchanged.
        if (result is Result.Success) {
            lbRepairedContent.visibility = View.VISIBLE
            // result.data is expected to be an Array<Content>; it is copied into a list for the
            // adapter.
            val repairedContent = (result.data as Array<Content>).toList()
            adapterRepairedContent.setContents(repairedContent)
        }
    }

}
