/*
 * Shows series as cards with title, release date text and a resized cover, and opens the detail
 * screen for the tapped series. setItems guards redraws with a containment check, and each bind
 * sets its own click listener that builds the Intent from the bound model.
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
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.NovelaDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized

class SerieAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SeriePresentation> = ArrayList()

    // Only replaces the list when it brings items not already shown
    fun setItems(recyclerViewItems: List<SeriePresentation>) {
        // Uses the models' equals; an empty list is always contained, so it never clears the
        // adapter, and a shorter list such as [A, B] against shown [A, B, C] is ignored, leaving C
        // in place.
        if (!items.containsAll(recyclerViewItems)) {
            items = recyclerViewItems
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SerieViewHolder
        val model = items[position]

        viewHolder.title.text = model.title
        viewHolder.year.text = model.releaseDate
        // The cover is requested at 400 by 300 through loadImageResized.
        viewHolder.cover.loadImageResized(model.cover, width = 400, height = 300)

        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            val intent = Intent(holder.itemView.context, NovelaDetailActivity::class.java)
            // The series id travels in the Intent under the "contentId" key.
            intent.putExtra("contentId", model.id)
            context.startActivity(intent)
        }

        // The year is only ever made visible here, on tablets per the is_tablet resource;
        // elsewhere it keeps the visibility set in the item_serie layout.
        if (holder.itemView.context.resources.getBoolean(R.bool.is_tablet)) {
            viewHolder.year.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_serie, parent, false)
        return SerieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class SerieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txt_title)
        val cover: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val year: TextView = itemView.findViewById(R.id.txt_year)
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
    }

}
