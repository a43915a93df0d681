/*
 * Lists genre names as clickable rows whose text is produced by withGenreEmoji. A tap hands the
 * raw name, not the displayed text, to callbackShowMovies. setGenres replaces the whole list and
 * redraws every row.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.withGenreEmoji

class GenreAdapter(private val callbackShowMovies: (String) -> Unit) : RecyclerView.Adapter<GenreAdapter.GenreViewHolder>() {
    private var genres: List<String> = emptyList()

    fun setGenres(recyclerViewItems: List<String>) {
        // The list is kept by reference, so the caller should not change it afterwards without
        // calling setGenres again.
        genres = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        holder.bind(genres[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_genre, parent, false)
        return GenreViewHolder(view)
    }

    override fun getItemCount(): Int {
        return genres.size
    }

    inner class GenreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        fun bind(item: String) {
            with(titleView) {
                text = item.withGenreEmoji(context)
            }

            // The listener is set on every bind, so a recycled row reports the genre it now shows.
            itemView.setOnClickListener {
                callbackShowMovies(item)
            }
        }
    }
}
