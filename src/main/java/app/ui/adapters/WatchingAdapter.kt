/*
 * Lists Movie2 items with a cover, title and progress bar. Taps are reported with code 1 and long
 * presses with code 2 through an optional callback, so a null callback makes both gestures do
 * nothing while the long press still counts as handled. setMovies replaces the list and redraws
 * every row.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Movie2
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

class WatchingAdapter(
        private val onItemClick: ((Int, Movie2) -> Unit)?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val DEFAULT_VIEW_TYPE = 0
    }

    private var movies: List<Movie2> = ArrayList()
    private var loadingEnabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            WatchingViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_watching_content, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val movie = movies[position]
        val viewHolder = holder as WatchingViewHolder

        viewHolder.titleView.text = movie.title

        viewHolder.coverImage.loadImage(movie.cover)

        // Both max and progress are taken straight from the movie with no unit conversion, so the
        // bar fill is timeDisplayed divided by runningTime. For example, 45 of 90 fills half the
        // bar.
        viewHolder.progressBar.max = movie.runningTime.toInt()
        viewHolder.progressBar.progress = movie.timeDisplayed.toInt()

        viewHolder.itemView.setOnClickListener { onPlayClick(movie) }

        viewHolder.itemView.setOnLongClickListener { onPlayLongClick(movie) }
    }

    override fun getItemCount(): Int = movies.size

    override fun getItemViewType(position: Int): Int = DEFAULT_VIEW_TYPE

    fun setMovies(recyclerViewItems: List<Movie2>) {
        movies = recyclerViewItems
        notifyDataSetChanged()
    }

    fun isLoadingEnabled(): Boolean = loadingEnabled

    fun setLoadingEnabled(f: Boolean) {
        loadingEnabled = f
    }

    private fun onPlayClick(movie: Movie2) {
        onItemClick?.invoke(1, movie)
    }

    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    private fun onPlayLongClick(movie: Movie2): Boolean {
        onItemClick?.invoke(2, movie)
        return true
    }

    inner class WatchingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }
}
