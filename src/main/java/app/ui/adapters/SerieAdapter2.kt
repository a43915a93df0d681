/*
 * Shows a plain list of SeriePresentation rows with title, release date, cover and a premiere
 * label. Tapping a row opens SerieDetailActivity with the series id. submitSeries replaces the
 * whole list and redraws every row, and each bind reads its row from the current list. All rows
 * share one view type and the item_serie layout.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.model2.SeriePresentation
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized

class SerieAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private var series: List<SeriePresentation> = ArrayList()

    companion object {
        private const val VIEW_TYPE = 0
    }

    fun submitSeries(recyclerViewItems: List<SeriePresentation>){
        // The new list is taken only if some of its items are missing from the current one. An
        // empty list, or one made only of series already shown, changes nothing.
        if (!series.containsAll(recyclerViewItems)){
            series = recyclerViewItems
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SerieListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_serie, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SerieListViewHolder).run {
            val item = series[holder.bindingAdapterPosition]

            titleView.text = item.title

            yearView.text = item.releaseDate
            // The premiere label shows only when durationReleaseDate is greater than System.currentTimeMillis(). It
            // is reset on each bind, so recycled rows don't keep it.
            premiereView.isVisible = item.durationReleaseDate > System.currentTimeMillis()
            // The cover is requested at 400 by 300 on both phones and tablets.
            coverView.loadImageResized(item.cover, width = 400, height = 300)

            itemView.setOnClickListener {
                holder.itemView.context.run {
                    val intent =
                        Intent(holder.itemView.context, SerieDetailActivity::class.java).apply {
                            putExtra("contentId", item.id)
                        }
                    startActivity(intent)
                }
            }

            // On tablets the year is forced visible. Otherwise this bind never touches its
            // visibility, so the row keeps whatever the layout sets.
            if (holder.itemView.context.resources.getBoolean(R.bool.is_tablet))
                yearView.isVisible = true

        }
    }

    override fun getItemCount(): Int {
        return series.size
    }

    override fun getItemViewType(position: Int): Int {
        // Always 0, since every row uses the same holder and layout.
        return VIEW_TYPE
    }

    inner class SerieListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val coverView: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val yearView: TextView = itemView.findViewById(R.id.txt_year)
        val premiereView: TextView = itemView.findViewById(R.id.lbEstreno)
    }

}
