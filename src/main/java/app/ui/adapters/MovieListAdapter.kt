/*
 * Renders pages of Movie from Paging as item_movie rows. DIFF_CALLBACK lets PagingDataAdapter work
 * out which rows changed between submitted pages, onCreateViewHolder inflates a row, and bind
 * fills it and wires its click. A tap serialises the whole Movie to JSON and starts
 * MovieDetailActivity with it under the key "movie".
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
import app.model.Movie
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

class MovieListAdapter : PagingDataAdapter<Movie, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    inner class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.txt_title)
        private val coverView: RoundedImageView = itemView.findViewById(R.id.imgCover)
        private val yearView: TextView = itemView.findViewById(R.id.txt_year)
        private val releaseView: TextView = itemView.findViewById(R.id.lbEstreno)

        fun bind(movie: Movie) {
            titleView.text = movie.title
            yearView.text = movie.releaseDate
            // durationReleaseDate is compared with System.currentTimeMillis(), so it is read as
            // epoch milliseconds; the badge shows only while that moment is still in the future.
            coverView.loadImage(movie.cover)
            // y mostramos si es estrenno o no
            releaseView.visibility = if (movie.durationReleaseDate > System.currentTimeMillis()) View.VISIBLE else View.GONE
            itemView.setOnClickListener { openMovieDetail(movie) }

            if (itemView.context.resources.getBoolean(R.bool.is_tablet)) {
                yearView.visibility = View.VISIBLE
            }

        }

        private  fun openMovieDetail(movie: Movie){
            val intent = Intent(itemView.context, MovieDetailActivity::class.java)
            // A new Gson is built per tap and writes the Movie's fields to JSON, so the receiving
            // screen must parse it back into the same Movie class.
            intent.putExtra("movie", Gson().toJson(movie))
            itemView.context.startActivity(intent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for placeholder positions; such a holder is left unbound and keeps
        // whatever a recycled row last showed until the real item arrives and the row is bound
        // again.
        val movie = getItem(position)
        val movieHolder = holder as MovieViewHolder
        if (movie != null) {
            movieHolder.bind(movie)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movie, parent, false)
        return MovieViewHolder(view)
    }



    companion object{
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Movie>() {
            override fun areItemsTheSame(oldItem: Movie, newItem: Movie): Boolean {
                // Matching ids mark the same movie, so a movie whose fields changed is updated in
                // place rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Movie, newItem: Movie): Boolean {
                // NOTE: if you use equals, your object must properly override Object#equals()
                // Incorrectly returning false here will result in too many animations.
                return oldItem == newItem
            }
        }
    }



}
