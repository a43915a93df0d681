/*
 * Binds paged SagaEntity items to rows showing a title and cover, and opens SagaDetailActivity
 * when a row is tapped. The paging library compares old and new pages with DIFF_CALLBACK. It
 * treats two sagas as the same item when their ids match, and as unchanged when they are equal.
 * The detail screen receives the whole saga as a Gson JSON string rather than an id.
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
import app.model.SagaEntity
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SagaDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

class SagaAdapter3 : PagingDataAdapter<SagaEntity, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SagaEntity>() {
            override fun areItemsTheSame(oldItem: SagaEntity, newItem: SagaEntity): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SagaEntity, newItem: SagaEntity): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder builds only SagaViewHolder, so this cast holds for every row.
        val holder1 = holder as SagaViewHolder
        val item = getItem(position)

        // getItem returns null for an item that is not loaded yet, and in that case nothing in the
        // row is bound.
        item?.let { it ->
            it.title = it.title

            holder1.titleView.text = it.title
            holder1.coverView.loadImage(it.cover)
            holder.itemView.setOnClickListener {
                holder.itemView.context.run {
                    val intent =
                        Intent(holder.itemView.context, SagaDetailActivity::class.java).apply {
                            // A new Gson instance serializes the saga on each tap, so
                            // SagaDetailActivity has to read the "saga" extra back as JSON.
                            putExtra("saga", Gson().toJson(item))
                        }
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SagaViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_saga, parent, false)
        )
    }

    inner class SagaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val coverView: RoundedImageView = itemView.findViewById(R.id.imgCover)
    }

}
