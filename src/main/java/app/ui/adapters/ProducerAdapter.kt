/*
 * Lists the producers from AccessCodes.getProducers() as labels, each tinted with its own color
 * resource. A tap hands the row and its producer to the callback. The list is read once when the
 * adapter is built and nothing here replaces it, so the item count stays fixed.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.ProducerModel
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.AccessCodes

class ProducerAdapter(
    private val callback: (View, ProducerModel) -> Unit
) : RecyclerView.Adapter<ProducerAdapter.ProducerViewHolder>() {

    private var producers = AccessCodes.getProducers()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProducerViewHolder {
        return ProducerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_producer, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProducerViewHolder, position: Int) {
        val producer = producers[holder.bindingAdapterPosition]

        holder.nameView.text = producer.name
        // colorId is resolved as a color state list resource, so it has to name a color resource
        // or this lookup fails.
        holder.nameView.backgroundTintList = ContextCompat.getColorStateList(
            holder.nameView.context,
            producer.colorId
        )
        // The view passed to the callback is the whole tapped row, not only the label.
        holder.itemView.setOnClickListener {
            callback(it, producer)
        }
    }

    override fun getItemCount(): Int {
        return producers.size
    }

    inner class ProducerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvTitle)
    }


}
