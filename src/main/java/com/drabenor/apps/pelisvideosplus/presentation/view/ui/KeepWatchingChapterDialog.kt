/*
 * Bottom-sheet dialog that offers to resume a partly watched chapter. newInstance stores the serie
 * as JSON in the arguments. When the view is created, the dialog reads the serie's chapterId and
 * observes that chapter from ChapterViewModel. It fills the title, season, description and watched
 * minutes, or dismisses itself when the chapter is null. Play dismisses the sheet and passes the
 * loaded chapter to chapterSelectedListener; close only dismisses.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.viewmodel.ChapterViewModel
import com.drabenor.apps.pelisvideosplus.utilities.fromJson2
import com.drabenor.apps.pelisvideosplus.utilities.hideProgressBar
import java.util.concurrent.TimeUnit
import app.model.Chapter
import app.model.SerieUtility

/**
 * Dialog that shows up to continue viewing an incomplete chapter.
 */
class KeepWatchingChapterDialog : BottomSheetDialogFragment() {
    /**
     * Parsed lazily from the argument; when there is no argument, the JSON "{}" is parsed instead.
     */
    private val serieData: SerieUtility by lazy {
        fromJson2(
            arguments?.getString("keepWatchingSerie") ?: "{}",
            SerieUtility::class.java,
        )
    }
    /**
     * Set by the caller; the default does nothing, so unless it is replaced, play only dismisses
     * the sheet.
     */
    var chapterSelectedListener: (Chapter) -> Unit = {}
    /**
     * Stays a default Chapter until the observer delivers one, so pressing play early passes that
     * default.
     */
    private var selectedChapter: Chapter = Chapter()

    companion object {

        /**
         * Creates a new instance with the given serie serialized to JSON in its arguments.
         */
        fun newInstance(keepWatchingSerie: SerieUtility): KeepWatchingChapterDialog {
            return KeepWatchingChapterDialog().apply {
                arguments = Bundle().apply { putString("keepWatchingSerie", Gson().toJson(keepWatchingSerie)) }
            }
        }
    }

    private fun createViewModel(): ChapterViewModel {
        return ViewModelProvider(this).get(ChapterViewModel::class.java)
    }

    private fun bindChapter(view: View, progressBar: ProgressBar, it: Chapter?) {
        view.findViewById<ContentLoadingProgressBar>(R.id.contentLoadingProgressBar).hideProgressBar()
        if (it != null) {
            selectedChapter = it
            // Holds whole minutes despite its name: the conversion truncates, so a timeDisplayed
            // of 150000 ms gives 2, which is used for both the text and the bar's progress against
            // runningTime.
            val unfoldMillis = TimeUnit.MILLISECONDS.toMinutes(it.timeDisplayed).toInt()

            view.findViewById<TextView>(R.id.lbTitle).text = "${it.chapter}. ${it.title}"
            view.findViewById<TextView>(R.id.tvSeason).text = "• Temporada. ${it.season}"
            view.findViewById<TextView>(R.id.lbDescription).text = it.description
            view.findViewById<TextView>(R.id.tvMin).text =
                requireContext().getString(R.string.s_minutos, unfoldMillis)
            progressBar.max = it.runningTime
            progressBar.progress = unfoldMillis
        } else dismiss()
    }

    /** Called when the play button is clicked. */
    private fun afterPlayClicked() {
        // Dismisses before notifying, so the listener runs while the sheet is already closing.
        dismiss()
        chapterSelectedListener(selectedChapter)
    }

    /** Called when the close button is clicked. */
    private fun afterCloseClicked() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_keep_watching_chapter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = false
        dialog?.setCanceledOnTouchOutside(true)

        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val viewModel = createViewModel()
        // chapterId comes from the parsed argument, so without an argument the query uses whatever
        // a default-parsed serie holds.
        val chapterLiveData = viewModel.getChapter(serieData.chapterId)
        chapterLiveData.observe(viewLifecycleOwner) { bindChapter(view, progressBar, it) }

        view.findViewById<View>(R.id.btnPlay).setOnClickListener { afterPlayClicked() }
        view.findViewById<View>(R.id.btnClose).setOnClickListener { afterCloseClicked() }
    }
}
