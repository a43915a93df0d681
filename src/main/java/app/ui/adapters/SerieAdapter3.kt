/*
 * Shows SeriePresentation entries as simple poster cells with a title and a resized cover.
 * setItems swaps in the list and redraws. onCreateViewHolder inflates item_content_simple_poster,
 * and onBindViewHolder fills the title and cover. A tap on a cell opens SerieDetailActivity
 * instead of the movie screen, passing the series id.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.SeriePresentation
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized

class SerieAdapter3 : RecyclerView.Adapter<SerieAdapter3.SerieViewHolder>() {

    /**
     * Empty at first, so the list shows no cells before setItems.
     */
    private var items: List<SeriePresentation> = mutableListOf()

    /**
     * Holds the passed list directly and asks RecyclerView to redraw every row.
     */
    fun setItems(recyclerViewItems: List<SeriePresentation>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SerieAdapter3.SerieViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_simple_poster, parent, false)
        return SerieViewHolder(view)
    }

    override fun onBindViewHolder(holder: SerieViewHolder, position: Int) {
        val serie: SeriePresentation = items[position]

        holder.title.text = serie.title
        holder.coverImage.loadImageResized(serie.cover)

        // Replaced on each bind so a recycled cell opens its current series; the id goes in the
        // "contentId" extra.
        holder.itemView.setOnClickListener {
            val context = it.context
            val intent = Intent(holder.itemView.context, SerieDetailActivity::class.java)
            intent.putExtra("contentId", serie.id)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class SerieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvMovieName)
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
    }

}
