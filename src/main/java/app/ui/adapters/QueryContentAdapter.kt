/*
 * Shows a mixed list of Movie, SagaEntity and Serie objects in one card layout, choosing the
 * title, subtitle, cover and release label by the runtime type of each element. A tap serializes
 * the item to JSON with Gson and starts the matching detail activity. The JSON goes in as a string
 * extra under "movie", "saga" or "serie". setItems swaps the whole list and redraws all rows.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Movie
import app.model.SagaEntity
import app.model.Serie
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.NovelaDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SagaDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageResized
import com.drabenor.apps.pelisvideosplus.utilities.resizeImageUrl

class QueryContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Elements are matched with is checks in onBindViewHolder, so the declared type is Any.
     */
    private var items: List<Any> = mutableListOf()

    private fun openMovieDetail(holder: RecyclerView.ViewHolder, movie: Movie, v: View) {
        val context = holder.itemView.context
        // The detail screen receives the whole Movie as a JSON string under the key "movie", not
        // as an id.
        val detailIntent = Intent(holder.itemView.context, MovieDetailActivity::class.java)
        detailIntent.putExtra("movie", Gson().toJson(movie))
        context.startActivity(detailIntent)
    }

    private fun openSagaDetail(holder: RecyclerView.ViewHolder, saga: SagaEntity, v: View) {
        val context = holder.itemView.context
        val detailIntent = Intent(holder.itemView.context, SagaDetailActivity::class.java)
        detailIntent.putExtra("saga", Gson().toJson(saga))
        context.startActivity(detailIntent)
    }

    private fun openSerieDetail(holder: RecyclerView.ViewHolder, serie: Serie, v: View) {
        val context = holder.itemView.context
        // Novelas have their own detail screen
        val detailActivity = when (serie.typeContent) {
            "novelas" -> {
                NovelaDetailActivity::class.java
            }
            else -> {
                SerieDetailActivity::class.java
            }
        }
        val detailIntent = Intent(holder.itemView.context, detailActivity)
        detailIntent.putExtra("serie", Gson().toJson(serie))
        context.startActivity(detailIntent)
    }

    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        val holder = holder1 as QueryContentViewHolder
        val content = items[position]
        // There is no else branch, so an element of any other type leaves the holder showing
        // whatever it was last bound to.
        when (content) {
            is Movie -> {
                val movie = items[position] as Movie
                holder.titleView.text = movie.title
                holder.typeView.text = movie.genres
                // The label shows only while durationReleaseDate is strictly greater than System.currentTimeMillis().
                // An equal value hides it.
                holder.releaseDateView.visibility = if (movie.durationReleaseDate > System.currentTimeMillis()) View.VISIBLE else View.GONE
                holder.coverImage.loadImageResized(movie.cover.resizeImageUrl())
                // The listener is replaced on every bind and captures this movie, so a recycled
                // card opens the item it currently displays.
                holder.itemView.setOnClickListener{ v: View -> openMovieDetail(holder1, movie, v) }
            }
            is SagaEntity -> {
                val saga = items[position] as SagaEntity
                // Every occurrence of the suffix is removed, so a title such as "Name (Saga)"
                // shows as "Name".
                holder.titleView.text = saga.title.replace(" (Saga)", "")
                holder.typeView.text = "Saga"
                // Sagas never show the release label, whatever their data holds.
                holder.releaseDateView.visibility = View.GONE
                holder.coverImage.loadImageResized(saga.cover.resizeImageUrl())
                holder.itemView.setOnClickListener { v: View -> openSagaDetail(holder1, saga, v) }
            }
            is Serie -> {
                val serie = items[position] as Serie
                holder.titleView.text = serie.title
                // For series the subtitle shows releaseDate, where movies show genres.
                holder.typeView.text = serie.releaseDate
                holder.coverImage.loadImageResized(serie.cover.resizeImageUrl())
                // This uses the same strict comparison as movies, so a value equal to the current
                // time hides the label.
                holder.releaseDateView.visibility = if (serie.durationReleaseDate > System.currentTimeMillis()) View.VISIBLE else View.GONE
                holder.itemView.setOnClickListener { v: View -> openSerieDetail(holder1, serie, v) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_query_content, parent, false)
        return QueryContentViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same type, so all cards share one holder pool and
        // onCreateViewHolder ignores viewType.
        return VIEW_TYPE_HEADER
    }

    fun setItems(recyclerViewItems: List<Any>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class QueryContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val typeView: TextView = itemView.findViewById(R.id.txt_type)
        val releaseDateView: TextView = itemView.findViewById(R.id.lbEstreno)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }
}
