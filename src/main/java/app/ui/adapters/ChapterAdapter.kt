/*
 * Shows paged Chapter items in a RecyclerView, binding the title, description, running time, watch
 * progress and a new-chapter label into holders inflated from item_serie_capitulo. A tap on the
 * play icon goes through onPlayClick and a long press on the row goes through onPlayLongClick.
 * Both end in clickCallback with an action code, the holder's current position and the chapter.
 * The showMinutes flag picks the unit used to read timeDisplayed. DiffCallback lets the paging
 * adapter match chapters by id and rebind only those whose equals result changed.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.Chapter
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned
import java.util.concurrent.TimeUnit

/**
 * clickCallback receives an action code, the holder's adapter position and the chapter. The codes are 1
 * to play, 2 for a long press and 3 when the video is not available yet.
 */
class ChapterAdapter(private val clickCallback: (Int, Int, Chapter) -> Unit) :
    PagingDataAdapter<Chapter, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * True reads timeDisplayed as milliseconds and false reads it as seconds, both reduced to
     * whole minutes. Changing it calls no notify method, so only rows bound afterwards use the new
     * unit.
     */
    var showMinutes: Boolean = true

    private fun onPlayClick(chapter: Chapter, holder: RecyclerView.ViewHolder, v: View) {
        // Action code: 3 when the chapter has no video yet, 1 to play it
        val type = when (chapter.videoUrl) {
            "none" -> {
                3
            }
            else -> {
                1
            }
        }
        // The cast holds because onCreateViewHolder creates only ChapterViewHolder. The position
        // is read when the tap happens, not when the row was bound.
        clickCallback(
            type,
            (holder as ChapterViewHolder).adapterPosition, chapter
        )
    }

    private fun onPlayLongClick(holder: RecyclerView.ViewHolder, chapter: Chapter, v: View): Boolean {
        // Action code 2 marks a long press
        clickCallback(
            2,
            (holder as ChapterViewHolder).adapterPosition, chapter
        )
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for the same gesture.
        return true
    }

    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        val holder = holder1 as ChapterViewHolder
        // A null item, as with a paging placeholder, skips binding entirely.
        if (getItem(position) != null) {
            val chapter: Chapter? = getItem(position)
            chapter?.let {
                // An available chapter is formatted inline, so chapter 3 titled Pilot becomes "3.
                // Pilot". A videoUrl of exactly "none" uses the string resource with the same two
                // values.
                val title = when (it.videoUrl) {
                    "none" -> {holder.titleView.context.getString(
                        R.string.title_card_chapter_available_soon,
                        it.chapter,
                        it.title
                    )
                    }
                    else -> {
                        "${it.chapter}. ${it.title}"
                    }
                }
                holder.titleView.text = title.toSpanned()
                holder.descriptionView.text = it.description
                holder.minutesView.text = holder.itemView.context.getString(R.string.s_minutos, it.runningTime)
                // Progress and max share this scale, with progress truncated to whole minutes.
                // With showMinutes true, timeDisplayed 1530000 becomes 25. With it false, 1530
                // also becomes 25.
                holder.progressBar.max = it.runningTime
                holder.progressBar.progress = if (showMinutes) {
                    TimeUnit.MILLISECONDS.toMinutes(it.timeDisplayed).toInt()
                } else {
                    TimeUnit.SECONDS.toMinutes(it.timeDisplayed).toInt()
                }
                // The new-chapter label shows only while durationReleaseDate is strictly greater
                // than System.currentTimeMillis().
                holder.newChapterLabel.visibility = if (it.durationReleaseDate > System.currentTimeMillis()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Inside these lambdas `it` is still the chapter, because the listener parameter
                // is named v. Each bind replaces the listeners, so a recycled holder reports the
                // chapter it currently shows.
                holder.playIcon.setOnClickListener {v: View ->
                    onPlayClick(it, holder1, v)
                }
                holder.itemView.setOnLongClickListener {v: View ->
                    onPlayLongClick(holder1, it, v)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_serie_capitulo, parent, false).let {
                ChapterViewHolder(it)
            }
    }

    /**
     * Each view is looked up once, when the holder is created, and onBindViewHolder only writes
     * into these fields.
     */
    inner class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
        val minutesView: TextView = itemView.findViewById(R.id.tv_min)
        val playIcon: View = itemView.findViewById(R.id.img_play)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val newChapterLabel: TextView = itemView.findViewById(R.id.lbNewChapter)
    }

    /**
     * Two chapters with the same id count as one item that moved or changed. Equality over the
     * whole object decides whether that item must be rebound.
     */
    private class DiffCallback : DiffUtil.ItemCallback<Chapter>() {
        override fun areContentsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
            return oldItem.id == newItem.id
        }
    }

    companion object {
        /**
         * One instance serves every ChapterAdapter, which is possible because the callback keeps
         * no state.
         */
        private val DIFF_CALLBACK = DiffCallback()
    }
}
