/*
 * Lists Movie2 items as cover cards and, when showMoreButton is true, draws the last position as a
 * "more" button instead of a movie. getItemViewType picks the type for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either wires the button to
 * onMoreClick or fills a movie card whose tap opens SagaDetailActivity. The item count stays
 * movies.size, so with the button enabled the last movie's slot is taken by the button.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Movie2
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SagaDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

class MovieAdapter(
    private val showMoreButton: Boolean = false,
    private val onMoreClick: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_MOVIE = 0
        private const val VIEW_TYPE_MORE = 1
    }

    /**
     * Replaced as a whole by setMovies, which then redraws every row.
     */
    private var movies: List<Movie2> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The button row binds no movie data; because onMoreClick is nullable, a tap does nothing
        // when no callback was given.
        if (holder is MoreMoviesViewHolder) {
            holder.moreButton?.setOnClickListener { onMoreClick?.invoke() }
            return
        }
        val movie: Movie2 = movies[position]
        // The cast holds because every non-"more" holder is built as a MovieViewHolder in
        // onCreateViewHolder.
        val movieViewHolder: MovieAdapter.MovieViewHolder = holder as MovieAdapter.MovieViewHolder
        // Drops the " (Saga)" suffix, so "Alien (Saga)" becomes "Alien"; the year view below
        // receives the full, unchanged title.
        movieViewHolder.getTitleView().text = movie.title.replace(" (Saga)", "")
        movieViewHolder.getYearView().text = movie.title
        movieViewHolder.getCoverImage().loadImage(movie.cover)
        holder.itemView.setOnClickListener { openMovieDetail(holder, movie, it) }
        // The year line is made visible only where the is_tablet resource is true; elsewhere it
        // keeps the layout's own visibility.
        if (holder.itemView.context.resources.getBoolean(R.bool.is_tablet)) {
            movieViewHolder.getYearView().visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movie, parent, false)
        return if (viewType == VIEW_TYPE_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_btn_more_movies, parent, false)
            MoreMoviesViewHolder(view)
        } else {
            MovieViewHolder(view)
        }
    }

    private fun openMovieDetail(holder: RecyclerView.ViewHolder, movie: Movie2, view: View) {
        // Built from the row's own context, so the activity starts from whatever screen hosts the
        // list.
        val intent = Intent(holder.itemView.context, SagaDetailActivity::class.java)
        // "contentId" is the only extra passed, the key SagaDetailActivity reads.
        intent.putExtra("contentId", movie.movieId)
        holder.itemView.context.startActivity(intent)
    }

    fun setMovies(recyclerViewItems: List<Movie2>) {
        this.movies = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return movies.size
    }

    // The last position becomes the "more" button when it is enabled
    override fun getItemViewType(position: Int): Int {
        // For example, with 5 movies and the button on, position 4 returns VIEW_TYPE_MORE and
        // positions 0 to 3 return VIEW_TYPE_MOVIE.
        return if (movies.count() == position.plus(1) && showMoreButton) VIEW_TYPE_MORE else VIEW_TYPE_MOVIE
    }

    inner class MovieViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView
        private val coverImage: RoundedImageView
        private val yearView: TextView

        /**
         * Views are looked up once when the holder is created and reused on every later bind.
         */
        init {
            this.titleView = itemView.findViewById(R.id.txt_title)
            this.coverImage = itemView.findViewById(R.id.imgCover)
            this.yearView = itemView.findViewById(R.id.txt_year)
        }

        fun getCoverImage(): RoundedImageView {
            return coverImage
        }

        fun getTitleView(): TextView {
            return titleView
        }

        fun getYearView(): TextView {
            return yearView
        }
    }

    class MoreMoviesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because findViewById returns null when the layout has no btn_more, which is why
         * the bind reaches it through a safe call.
         */
        val moreButton: TextView? = itemView.findViewById(R.id.btn_more)
    }
}
