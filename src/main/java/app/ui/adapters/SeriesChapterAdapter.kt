/*
 * Binds a list of chapters into rows showing the title, description, running time, a watch
 * progress bar and a new-chapter label. Taps and long presses go through one callback as a code,
 * the adapter position and the chapter. The list is typed as Any, and onBindViewHolder fills only
 * Chapter entries, so any other entry's row stays as inflated. The loadingEnabled flag, set from
 * outside, decides in bind which time unit timeDisplayed is read in.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Chapter
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SeriesChapterAdapter(
        private val onItemClick: (Int, Int, Chapter) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * Defaults to true, so timeDisplayed is read as milliseconds until setLoadingEnabled(false) is
     * called.
     */
    private var loadingEnabled = true

    private var items: List<Any> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ChapterViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_serie_capitulo, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is Chapter) {
            (holder as ChapterViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = DEFAULT_VIEW_TYPE

    fun setItems(recyclerViewItems: List<Any>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    fun getItems(): List<Any> = items

    fun isLoadingEnabled(): Boolean = loadingEnabled

    /**
     * Only rows bound afterwards use the new value, because no notify call follows. Call it before
     * setItems if every row should use the new unit.
     */
    fun setLoadingEnabled(f: Boolean) {
        loadingEnabled = f
    }

    inner class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
        private val minutesView: TextView = itemView.findViewById(R.id.tv_min)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val newChapterLabel: TextView = itemView.findViewById(R.id.lbNewChapter)

        private fun onChapterClick(item: Chapter, ) {
            // A videoUrl of "none" sends code 3 instead of 1, and long presses always send code 2.
            val clickType = if (item.videoUrl == "none") 3 else 1
            onItemClick.invoke(clickType, adapterPosition, item)
        }

        private fun onChapterLongClick(item: Chapter): Boolean {
            onItemClick.invoke(2, adapterPosition, item)
            return true
        }

        fun bind(item: Chapter) {
            // A chapter whose videoUrl is "none" gets its title from a string resource formatted
            // with the chapter number and title. Other chapters read as "4. Title", for example.
            val title = if (item.videoUrl == "none") {
                titleView.context.getString(
                        R.string.title_card_chapter_available_soon,
                        item.chapter, item.title)
            } else {
                "${item.chapter}. ${item.title}"
            }
            titleView.text = title.toSpanned()

            descriptionView.text = item.description

            minutesView.text = itemView.context.getString(R.string.s_minutos, item.runningTime)

            val runningTime = item.runningTime
            progressBar.max = runningTime
            // timeDisplayed is converted to whole minutes so it can be compared with
            // progressBar.max, which is runningTime. For example, 1800000 read as milliseconds
            // gives 30 minutes, while the same value read as seconds gives 30000, which the bar
            // clamps to max.
            val timeDisplayed = if (loadingEnabled) {
                TimeUnit.MILLISECONDS.toMinutes(item.timeDisplayed)
            } else {
                TimeUnit.SECONDS.toMinutes(item.timeDisplayed)
            }.toInt()

            progressBar.progress = timeDisplayed

            // The label is visible only while durationReleaseDate is still in the future at bind
            // time.
            newChapterLabel.visibility = if (item.durationReleaseDate > Calendar.getInstance().timeInMillis) {
                View.VISIBLE
            } else {
                View.GONE
            }
            itemView.setOnClickListener { onChapterClick(item) }
            itemView.setOnLongClickListener { onChapterLongClick(item) }
        }
    }
}
