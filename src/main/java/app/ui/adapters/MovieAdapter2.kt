/*
 * Shows MoviePresentation items in a RecyclerView and, when showMoreButton is true, turns the last
 * position into a button that invokes listener instead of a movie row. setMovies replaces the
 * list, getItemViewType picks row or button per position, and onCreateViewHolder and
 * onBindViewHolder build and fill the matching holder. Tapping a movie row starts
 * MovieDetailActivity for that movie.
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
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

class MovieAdapter2(
    private val showMoreButton: Boolean = false,
    private val listener: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the list passed to setMovies itself, so it starts empty and every position below
     * getItemCount indexes it directly, including the button slot.
     */
    private var items: List<MoviePresentation> = mutableListOf()

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_MORE = 1
    }

    /**
     * Skips the update when every element of the new list is already present: an empty list, or a
     * list of 3 of the current 5 movies, leaves the adapter showing the old items; otherwise the
     * whole list is swapped and every row redrawn.
     */
    fun setMovies(recyclerViewItems: List<MoviePresentation>) {
        if (!items.containsAll(recyclerViewItems)) {
            this.items = recyclerViewItems
            notifyDataSetChanged()
        }
    }

    inner class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val coverView: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val yearView: TextView = itemView.findViewById(R.id.txt_year)
        val releaseView: TextView = itemView.findViewById(R.id.lbEstreno)
    }

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreButton: TextView = itemView.findViewById(R.id.btn_more)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The movie is read before the type check, so the item at the button position still has to
        // exist in the list even though it is never displayed.
        val movie = items[position]
        if (getItemViewType(position) == TYPE_MORE) {
            holder as MoreViewHolder
            holder.moreButton.setOnClickListener {
                // With a null listener the button is still shown, but a tap does nothing.
                listener?.invoke()
            }
        } else {
            holder as MovieViewHolder
            holder.titleView.text = movie.title
            holder.yearView.text = movie.releaseDate
            // Mostrar si es um estreno o no
            holder.releaseView.visibility =
                if (movie.durationReleaseDate > System.currentTimeMillis()) View.VISIBLE else View.GONE
            holder.coverView.loadImage(movie.cover)

            holder.itemView.setOnClickListener { onMovieClick(holder, movie) }

            // Only tablets force the year visible; elsewhere the view keeps the visibility from
            // the layout or from an earlier bind of the recycled holder.
            if (holder.itemView.context.resources.getBoolean(R.bool.is_tablet)) {
                holder.yearView.visibility = View.VISIBLE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movie, parent, false)
        val viewHolder = if (viewType == TYPE_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_btn_more_movies, parent, false)
            MoreViewHolder(view)
        } else {
            MovieViewHolder(view)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * With showMoreButton set and 5 items, only position 4 satisfies 5 == 4 + 1 and becomes
     * TYPE_MORE; with showMoreButton false every position is TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        //Para recordar esto su suma uno mas porque en es elemento en esa posicion tambien
        return if (items.size == position + 1 && showMoreButton) {
            TYPE_MORE
        } else {
            TYPE_ITEM
        }
    }

    private fun onMovieClick(holder: RecyclerView.ViewHolder, movie: MoviePresentation) {
        val intent = Intent(holder.itemView.context, MovieDetailActivity::class.java)
        // Only id is sent, under "contentId". MovieListAdapter opens the same screen with a JSON
        // "movie" extra instead, so the detail screen can be reached with either one.
        intent.putExtra("contentId", movie.id)
        holder.itemView.context.startActivity(intent)
    }

}
