/*
 * Shows MoviePresentation entries as simple poster cells, each with a title and a resized cover.
 * setItems replaces the list and redraws everything. onCreateViewHolder inflates
 * item_content_simple_poster, and onBindViewHolder copies title and cover into the holder's views.
 * A tap on a cell starts MovieDetailActivity with the movie's id.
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

class MoviePosterAdapter : RecyclerView.Adapter<MoviePosterAdapter.MoviePosterViewHolder>() {

    /**
     * Empty until setItems runs, so no cells are created before then.
     */
    private var items: List<MoviePresentation> = mutableListOf()

    /**
     * Keeps the given list itself rather than a copy, then redraws all rows.
     */
    fun setItems(recyclerViewItems: List<MoviePresentation>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoviePosterAdapter.MoviePosterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_simple_poster, parent, false)
        return MoviePosterViewHolder(view)
    }

    override fun onBindViewHolder(holder: MoviePosterAdapter.MoviePosterViewHolder, position: Int) {
        val movie: MoviePresentation = items[position]

        holder.title.text = movie.title
        holder.coverImage.loadImageResized(movie.cover)

        // Set on every bind so a recycled cell opens the movie it currently shows, passed under
        // "contentId".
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

    inner class MoviePosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvMovieName)
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
    }

}
