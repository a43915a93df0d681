/*
 * Shows a list of SimilarMovie entries as poster cells, each with a title and a resized cover
 * image. Callers pass in the whole list through setItems. RecyclerView then asks getItemCount for
 * the size, inflates cells in onCreateViewHolder and fills them in onBindViewHolder. A tap on a
 * cell opens MovieDetailActivity for that movie.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.SimilarMovie
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized

class MovieApiAdapter : RecyclerView.Adapter<MovieApiAdapter.MovieApiViewHolder>() {

    /**
     * Starts empty, so getItemCount reports 0 until setItems is called.
     */
    private var items: List<SimilarMovie> = mutableListOf()

    /**
     * Stores the caller's list by reference and redraws every row; later changes the caller makes
     * to that list only show after another notify call.
     */
    fun setItems(recyclerViewItems: List<SimilarMovie>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieApiAdapter.MovieApiViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_simple_poster, parent, false)
        return MovieApiViewHolder(view)
    }

    override fun onBindViewHolder(holder: MovieApiAdapter.MovieApiViewHolder, position: Int) {
        val movie: SimilarMovie = items[position]

        holder.title.text = movie.getTitle()
        holder.coverImage.loadImageResized(movie.getCover())

        // The listener is set again on every bind, so a recycled cell opens the movie it now
        // shows; the id travels as the "contentId" extra.
        holder.itemView.setOnClickListener {
            val context = it.context
            val intent = Intent(holder.itemView.context, MovieDetailActivity::class.java)
            intent.putExtra("contentId", movie.getId())
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MovieApiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvMovieName)
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
    }

}
