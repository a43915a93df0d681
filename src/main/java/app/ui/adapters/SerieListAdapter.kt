/*
 * Follows the same paging flow as the movie list, for Serie items in item_serie rows.
 * DIFF_CALLBACK compares pages by id and equality, bind fills the title, the year and a cover
 * requested at 400 by 300, and a tap starts NovelaDetailActivity with the Serie as JSON under
 * "serie". Unlike the movie rows there is no premiere badge.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.Serie
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.NovelaDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized

class SerieListAdapter : PagingDataAdapter<Serie, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    inner class SerieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.txt_title)
        private val coverView: RoundedImageView = itemView.findViewById(R.id.imgCover)
        private val yearView: TextView = itemView.findViewById(R.id.txt_year)

        fun bind(serie: Serie) {
            titleView.text = serie.title
            yearView.text = serie.releaseDate
            coverView.loadImageResized(serie.cover, width = 400, height = 300)
            itemView.setOnClickListener { openSerieDetail(serie) }

            // Tablets force the year visible; on phones the view keeps its visibility from the
            // layout or from an earlier bind.
            if (itemView.context.resources.getBoolean(R.bool.is_tablet)) {
                yearView.visibility = View.VISIBLE
            }

        }

        private fun openSerieDetail(serie: Serie) {
            val intent = Intent(itemView.context, NovelaDetailActivity::class.java)
            // The full Serie is serialised with a fresh Gson, so NovelaDetailActivity must read
            // the "serie" extra back into the same class.
            intent.putExtra("serie", Gson().toJson(serie))
            itemView.context.startActivity(intent)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val serieHolder = holder as SerieViewHolder
        // Null means a placeholder that is not yet loaded; the holder is then left as it was and
        // is bound again once the item arrives.
        val serie = getItem(position)
        if (serie != null) {
            serieHolder.bind(serie)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_serie, parent, false)
        return SerieViewHolder(view)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Serie>() {
            override fun areItemsTheSame(oldItem: Serie, newItem: Serie): Boolean {
                // Only id decides identity, so an edited Serie with the same id animates as a
                // change, not as a removal plus an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Serie, newItem: Serie): Boolean {
                // NOTE: if you use equals, your object must properly override Object#equals()
                // Incorrectly returning false here will result in too many animations.
                return oldItem == newItem
            }
        }
    }

}
