/*
 * Shows a list of Content items as banner rows with cover, title and an optional release label,
 * and passes the tapped item to the onItemClick callback given at construction. setItems replaces
 * the whole list and redraws every row, and onBindViewHolder reads that list by position.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Content
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImage
import java.util.Calendar

class HighBannerAdapter(
        private val onItemClick: (Content) -> Unit)
    : RecyclerView.Adapter<HighBannerAdapter.HighBannerViewHolder>() {

    private var items: List<Content> = emptyList()

    fun setItems(recyclerViewItems: List<Content>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighBannerViewHolder =
            HighBannerViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_content_high_banner, parent, false))

    override fun onBindViewHolder(holder: HighBannerViewHolder, position: Int) {
        val item = items[position]

        // The contains check is case sensitive, so a typeContent of "Saga" gets the " (Saga)"
        // suffix while "saga" does not.
        holder.titleView.text = if (item.typeContent.contains("Saga")) {
            "${item.title} (Saga)"
        } else item.title

        holder.coverImage.loadImage(item.cover)

        // The label shows when either timestamp is later than the current time, and a future
        // expirationNewChapter takes priority. With both timestamps in the future the text is
        // "Nuevos capítulos", with only durationReleaseDate ahead it is "Estreno", and otherwise
        // the label is hidden.
        holder.releaseLabel.visibility =
                if (item.durationReleaseDate > Calendar.getInstance().timeInMillis
                        || item.expirationNewChapter > Calendar.getInstance().timeInMillis) {
                    holder.releaseLabel.text = if (item.expirationNewChapter > Calendar.getInstance().timeInMillis) {
                        "Nuevos capítulos"
                    } else "Estreno"
                    View.VISIBLE
                } else View.GONE

        holder.itemView.setOnClickListener { onContentClick(item) }
    }

    override fun getItemCount(): Int = items.size

    private fun onContentClick(content: Content) {
        onItemClick.invoke(content)
    }

    inner class HighBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val releaseLabel: TextView = itemView.findViewById(R.id.lbEstreno)
    }
}
