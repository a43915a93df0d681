/*
 * Binds paged SeriePresentation items to item_serie rows and opens SerieDetailActivity with the
 * series id on tap. DIFF_CALLBACK lets the paging library tell new, moved and updated items apart:
 * ids decide identity, and equality decides whether a row must be rebound. onBindViewHolder fills
 * a row from the loaded item, or blanks it while the item is still a placeholder.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model2.SeriePresentation
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized

class SeriePagingAdapter(

) : PagingDataAdapter<SeriePresentation, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SeriePresentation>() {
            override fun areItemsTheSame(
                oldItem: SeriePresentation,
                newItem: SeriePresentation
            ): Boolean {
                // Matching ids count as the same series, so a changed title or cover is handled as
                // an update of one row rather than a removal and an insert.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SeriePresentation,
                newItem: SeriePresentation
            ): Boolean {
                // Equality comes from SeriePresentation's equals, and when it is false the row is
                // bound again.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SerieViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_serie, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SerieViewHolder).run {
            // Null placeholders from paging clear the row and its click listener until the real
            // item binds.
            getItem(position)?.let { serie ->
                titleView.text = serie.title

                yearView.text = serie.releaseDate
                // The premiere label shows only when durationReleaseDate is greater than System.currentTimeMillis().
                // It is set on every bind, so recycled rows never carry a stale label.
                premiereView.isVisible = serie.durationReleaseDate > System.currentTimeMillis()
                // The cover is requested at 400 by 300 on both phones and tablets.
                coverView.loadImageResized(serie.cover, width = 400, height = 300)

                itemView.setOnClickListener {
                    holder.itemView.context.run {
                        val intent =
                            Intent(holder.itemView.context, SerieDetailActivity::class.java).apply {
                                // Only the id is passed, under "contentId".
                                putExtra("contentId", serie.id)
                            }
                        startActivity(intent)
                    }
                }

                // Year visibility changes only on tablets, and the placeholder branch below does
                // not hide it, so a tablet row keeps it visible.
                if (holder.itemView.context.resources.getBoolean(R.bool.is_tablet))
                    yearView.isVisible = true
            } ?: run {
                titleView.text = null
                yearView.text = null
                premiereView.isVisible = false
                // Dropping the drawable stops a recycled row from showing another series' cover
                // while its own item loads.
                coverView.setImageDrawable(null)
                itemView.setOnClickListener(null)
            }
        }
    }

    inner class SerieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val coverView: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val yearView: TextView = itemView.findViewById(R.id.txt_year)
        val premiereView: TextView = itemView.findViewById(R.id.lbEstreno)
    }
}
