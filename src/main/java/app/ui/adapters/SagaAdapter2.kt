/*
 * Lists SagaPresentation entries as cover-and-title cards, and can turn the last position into a
 * more button. getItemViewType picks the holder kind for each position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder wires each kind. Saga cards open
 * SagaDetailActivity with the saga id, while the more button reports to the optional listener.
 * setSagas is the only way the list changes.
 */
package app.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.SagaPresentation
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SagaDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImage
import java.util.ArrayList

class SagaAdapter2(
        private val showMoreButton: Boolean = false,
        private val listener: ((String) -> Unit)?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_SAGA = 0
        private const val VIEW_TYPE_MORE = 1
    }

    private var sagas: List<SagaPresentation> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_saga, parent, false)

        return when (viewType) {
            VIEW_TYPE_MORE -> MoreViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_btn_more_movies, parent, false))
            else -> SagaViewHolder(layout)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_MORE) {
            (holder as MoreViewHolder).moreButton.setOnClickListener { onMoreButtonClick() }
        } else {
            val item = sagas[position]
            val viewHolder = holder as SagaViewHolder

            viewHolder.titleView.text = item.title
            viewHolder.coverImage.loadImage(item.cover)

            // The click uses the holder's own context to start the activity, so the adapter keeps
            // no reference to a host screen.
            viewHolder.itemView.setOnClickListener { onSagaClick(holder, item) }
        }
    }

    override fun getItemCount(): Int = sagas.size

    /**
     * With showMoreButton set, the last index becomes the more button instead of a card. For
     * example, a list of 5 sagas shows 4 saga cards and the button at position 4, because
     * getItemCount adds no extra row for it.
     */
    override fun getItemViewType(position: Int): Int = if (
            sagas.size == position + 1
            && showMoreButton) {
        VIEW_TYPE_MORE
    } else VIEW_TYPE_SAGA

    fun setSagas(recyclerViewItems: List<SagaPresentation>){
        // The update is skipped only when the new list equals the one already shown.
        if (sagas != recyclerViewItems) {
            sagas = recyclerViewItems
            notifyDataSetChanged()
        }
    }

    private fun onMoreButtonClick() {
        // The more button asks for the "Saga" type; a null listener ignores the tap.
        listener?.invoke("Saga")
    }

    private fun onSagaClick(holder: RecyclerView.ViewHolder, saga: SagaPresentation) {
        holder.itemView.context.also {
            // The saga id is attached under the "contentId" extra key.
            it.startActivity(Intent(
                    holder.itemView.context,
                    SagaDetailActivity::class.java)
                    .putExtra("contentId", saga.id))
        }
    }

    inner class SagaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val coverImage: RoundedImageView = itemView.findViewById(R.id.imgCover)
    }

    /**
     * This holder is not an inner class because it uses nothing from the adapter. Its button gets
     * a fresh click listener on every bind.
     */
    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreButton = itemView.findViewById<TextView>(R.id.btn_more)
    }
}
