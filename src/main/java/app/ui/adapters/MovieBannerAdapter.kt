/*
 * Shows MoviePresentation entries as large banner cells with a title, a cover image and a label
 * that appears only while the release time is still ahead. setItems swaps in a new list and
 * redraws. onCreateViewHolder builds a BannerViewHolder from item_movie_high_banner, and
 * onBindViewHolder fills it. A tap opens MovieDetailActivity with the movie's id. getItemViewType
 * reports one fixed type for every row, which keeps the cast in onBindViewHolder valid.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.MoviePresentation
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized

class MovieBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<MoviePresentation> = mutableListOf()

    companion object{
        // The single view type returned for every position, so any banner holder can be recycled
        // into any row.
        private val viewType = 0
    }

    fun setItems(recyclerViewItems: List<MoviePresentation>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        if (parent.context.resources.getBoolean(R.bool.is_tablet)) {
            itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_movie_high_banner, parent, false)
        } else {
            itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_movie_high_banner, parent, false)
        }
        return BannerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val movie: MoviePresentation = items[position]
        // This cast holds because onCreateViewHolder builds nothing but BannerViewHolder; a second
        // view type would need a type check here.
        val bannerHolder = holder as BannerViewHolder

        bannerHolder.titleView.text = movie.title
        // Compares durationReleaseDate with the current epoch time in milliseconds. A value 2,000
        // ms past now shows lbEstreno, and an equal or earlier value hides it.
        val estreno = movie.durationReleaseDate > System.currentTimeMillis()
        // Both outcomes set visibility, because the holder may come from a row that showed the
        // label; GONE also frees the label's space.
        bannerHolder.premiereLabel.visibility = if (estreno) View.VISIBLE else View.GONE
        bannerHolder.coverImage.loadImageResized(movie.cover)

        // Rebound on each bind so the tap always carries the id of the movie now shown.
        holder.itemView.setOnClickListener {
            val context = it.context
            val intent = Intent(holder.itemView.context, MovieDetailActivity::class.java)
            intent.putExtra("contentId", movie.id)
            context.startActivity(intent)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val premiereLabel: TextView = itemView.findViewById(R.id.lbEstreno)
    }


}
