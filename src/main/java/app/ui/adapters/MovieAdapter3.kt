/*
 * Shows MoviePresentation items in a RecyclerView, where tapping a row opens MovieDetailActivity.
 * When hasMore is set, the last row becomes a button that calls onMoreClick. submitMovies swaps in
 * a new list and redraws every row. getItemViewType picks the row kind from the position.
 * onCreateViewHolder and onBindViewHolder follow that kind to inflate and fill the matching
 * holder.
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
import com.drabenor.apps.pelisvideosplus.utilities.resizeImageUrl

class MovieAdapter3(
    private val hasMore: Boolean = false,
    private val onMoreClick: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var movies: List<MoviePresentation> = ArrayList()

    companion object {
        private const val VIEW_TYPE_MOVIE = 0
        private const val VIEW_TYPE_MORE = 1
    }

    fun submitMovies(recyclerViewItems: List<MoviePresentation>) {
        // The list is replaced only when it lacks at least one of the new items. A list whose
        // items are all already present, including an empty list, leaves the rows as they are.
        if (!movies.containsAll(recyclerViewItems)) {
            movies = recyclerViewItems
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_movie_clasic, parent, false)

        return when (viewType) {
            VIEW_TYPE_MORE ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_btn_more_movies, parent, false)
                    .run { MoreViewHolder(this) }
            else -> MovieViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The movie is read for every position, including the button row, so the last movie in the
        // list is never shown when hasMore is true.
        val movie = movies[position]

        if (getItemViewType(position) == VIEW_TYPE_MORE) {
            val viewHolder = holder as MoreViewHolder
            viewHolder.moreButton.setOnClickListener { onMoreClick?.invoke() }
        } else {
            holder as MovieViewHolder
            holder.titleView.text = movie.title

            holder.yearView.text = movie.releaseDate
            holder.coverView.loadImage(movie.cover.resizeImageUrl())

            holder.itemView.setOnClickListener {
                holder.itemView.context.run {
                    val intent =
                        Intent(holder.itemView.context, MovieDetailActivity::class.java).apply {
                            // The detail screen gets only the movie id, under the key "contentId".
                            putExtra("contentId", movie.id)
                        }
                    startActivity(intent)
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return movies.size
    }


    override fun getItemViewType(position: Int): Int {
        // Only the last position becomes the button, and it takes that movie's slot instead of
        // adding a row. With 5 movies and hasMore true, positions 0 to 3 are movies and position 4
        // is the button.
        return if (movies.size == position + 1 && hasMore)
            VIEW_TYPE_MORE
        else VIEW_TYPE_MOVIE
    }

    inner class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val coverView: RoundedImageView = itemView.findViewById(R.id.imgCover)

        val yearView: TextView = itemView.findViewById(R.id.tvYear)
    }

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreButton = itemView.findViewById<TextView>(R.id.btn_more)
    }

}
