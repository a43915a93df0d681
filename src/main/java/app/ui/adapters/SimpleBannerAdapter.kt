/*
 * Shows Content covers as small banners with a release label, with no titles and no click
 * handling. setItems swaps the whole list and redraws all rows, and each bind loads the resized
 * cover and checks the release date.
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
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized
import java.util.Calendar

class SimpleBannerAdapter : RecyclerView.Adapter<SimpleBannerAdapter.SimpleBannerViewHolder>() {

    private var items: List<Content> = emptyList()

    fun setItems(recyclerViewItems: List<Content>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleBannerViewHolder =
            SimpleBannerViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_content_simple, parent, false))

    override fun onBindViewHolder(holder: SimpleBannerViewHolder, position: Int) {
        val item = items[position]

        // The cover is requested at a fixed 300 by 200 through loadImageResized.
        holder.coverImage.loadImageResized(item.cover, width = 300, height = 200)
        // The label shows only while durationReleaseDate is later than the current time in
        // milliseconds. Once that moment passes, the label is hidden at the next bind, not at the
        // moment itself.
        holder.releaseLabel.visibility = if (item.durationReleaseDate > Calendar.getInstance().timeInMillis) {
            View.VISIBLE
        } else View.GONE
    }

    override fun getItemCount(): Int = items.size

    inner class SimpleBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val releaseLabel: TextView = itemView.findViewById(R.id.lbEstreno)
    }
}
