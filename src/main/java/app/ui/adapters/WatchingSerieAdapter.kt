/*
 * Shows series the user has partly watched, with a cover, a title and a progress bar of minutes
 * watched against running time. Taps and long presses go to one optional callback, told apart by
 * an action code.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.SerieUtility
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImage
import java.util.concurrent.TimeUnit

class WatchingSerieAdapter(
    private val onItemSelected: ((Int, SerieUtility) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SerieUtility> = ArrayList()

    fun setItems(recyclerViewItems: List<SerieUtility>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        val viewHolder = holder as WatchingViewHolder

        viewHolder.title.text = model.title
        viewHolder.cover.loadImage(model.cover)
        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // on a recycled row may still belong to a shorter series.
        viewHolder.progress.max = model.runningTime

        // Milliseconds become whole minutes, truncated: 1,500,000 ms gives 25, so with runningTime
        // 50 the bar is half full, while 59,999 ms gives 0.
        viewHolder.progress.progress = TimeUnit.MILLISECONDS.toMinutes(model.timeDisplayed).toInt()
        
        holder.itemView.setOnClickListener {
            // Code 1 means a plain tap; nothing happens when no callback was given.
            onItemSelected?.invoke(1, model)
        }

        // Code 2 means a long press; returning true consumes it so the tap listener does not fire
        // as well, even with a null callback.
        holder.itemView.setOnLongClickListener {
            onItemSelected?.invoke(2, model)
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_watching_serie, parent, false)
        return WatchingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class WatchingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txt_title)
        val cover: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val progress: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
    }
}
