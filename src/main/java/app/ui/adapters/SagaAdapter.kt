/*
 * Lists the movies of one saga, named by nombreSaga, with a shortened title, synopsis, release
 * date and cover for each, and passes taps to clickCallback. Title shortening depends on the shape
 * of each title and on its position in the list, so the order of the list given to setSagas
 * affects what is shown. getItemViewType returns the same type for every position, and every
 * holder is a SagaMovieViewHolder.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Movie
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImageWithTransform

class SagaAdapter @JvmOverloads constructor(
    private val nombreSaga: String,
    private val clickCallback: (Movie) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_SAGA_MOVIE = 0
        private const val VIEW_TYPE_HEADER = 1
    }

    private var sagas: List<Movie> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only SagaMovieViewHolder instances.
        holder as SagaMovieViewHolder

        val saga = sagas[position]
        // Strip the saga name (and the numbered prefix, if any) from the movie title
        holder.getTitleView().text = if (saga.title.contains("-")) {
            // With nombreSaga "Alien", "Alien - Resurrection" becomes "Resurrection"; a hyphen
            // elsewhere without that prefix leaves the title unchanged.
            val titlewithoutSagaName = saga.title.replace("$nombreSaga - ", "")
            titlewithoutSagaName
        } else {
            // The 1-based position is taken as the expected sequence number: at position 1 the
            // index is 2, so "Alien 2: Aliens" becomes "Aliens", while "Alien: Covenant" falls to
            // the else branch and becomes " Covenant" with its leading space.
            val index = position + 1
            val titlewithoutSagaName = if (saga.title.contains("$index:"))
                saga.title.replace("$nombreSaga $index: ", "")
            else saga.title.replace("$nombreSaga:", "")

            titlewithoutSagaName
        }
        holder.getSynopsisView().text = saga.synopsis
        holder.getYearView().text = saga.releaseDate
        // Covers are loaded square, 400 by 400.
        holder.getCoverImage().loadImageWithTransform(saga.cover, width = 400, height = 400)
        // Reattached on each bind so the callback receives the movie now shown in this reused
        // holder.
        holder.itemView.setOnClickListener { onSagaClicked(holder, saga, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_movie_saga, parent, false)
        return SagaMovieViewHolder(view)
    }

    private fun onSagaClicked(holder: RecyclerView.ViewHolder, saga: Movie, view: View) =
        clickCallback.invoke(saga)

    fun setSagas(recyclerViewItems: List<Movie>) {
        this.sagas = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sagas.size
    }
    override fun getItemViewType(position: Int): Int {
        return SagaAdapter.VIEW_TYPE_SAGA_MOVIE
    }

    inner class SagaMovieViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView
        private val synopsisView: TextView
        private val coverImage: RoundedImageView
        private val yearView: TextView

        init {
            this.titleView = itemView.findViewById(R.id.txt_title)
            this.synopsisView = itemView.findViewById(R.id.tv_description)
            this.coverImage = itemView.findViewById(R.id.imgCover)
            this.yearView = itemView.findViewById(R.id.txt_year)
        }

        fun getCoverImage(): RoundedImageView {
            return coverImage
        }

        fun getSynopsisView(): TextView {
            return synopsisView
        }

        fun getTitleView(): TextView {
            return titleView
        }

        fun getYearView(): TextView {
            return yearView
        }
    }


}
