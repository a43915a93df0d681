/*
 * Lists saved favorites, each row showing a label derived from the content type and a cover image,
 * and reports a row tap to the onClick function passed in. setItems swaps the whole list and
 * rebinds every row.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Favorite
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.contentTypeLabel
import com.drabenor.apps.pelisvideosplus.utilities.loadImage
import com.drabenor.apps.pelisvideosplus.utilities.resizeImageUrl

class FavoriteAdapter(
    private val onClick: (Favorite) -> Unit
) : RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder>() {

    private var items = listOf<Favorite>()

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val item = items[position]
        // The title view gets the label built from the content type.
        holder.title.setText(contentTypeLabel(item.typeContent))
        // The cover address goes through resizeImageUrl before it is loaded.
        holder.cover.loadImage(item.cover.resizeImageUrl())

        // The listener captures the item bound at this position, so a rebind after setItems
        // replaces it with the current one.
        holder.itemView.setOnClickListener {
            onClick(item)
        }
    }


    /**
     * Stores the given list as it is and redraws all rows, with no diffing.
     */
    fun setItems(recyclerViewItems: List<Favorite>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false)
        return FavoriteViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txt_title)
        val cover: RoundedImageView = itemView.findViewById(R.id.imgCover)
    }

}
