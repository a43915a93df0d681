/*
 * Shows one button per option string and hands the tapped string back to clickCallback. Each call
 * to submitItems replaces the list and redraws every row, without comparing it to the old list,
 * even when the two are equal. bind builds each button's label from its option string.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.getPlayerColor
import com.drabenor.apps.pelisvideosplus.utilities.getPlayerName
import com.drabenor.apps.pelisvideosplus.utilities.toSpanned

class VideoOptionAdapter(
    private val clickCallback: (String) -> Unit
) :
    RecyclerView.Adapter<VideoOptionAdapter.VideoOptionViewHolder>() {

    private var items: List<String> = emptyList()

    fun submitItems(recyclerViewItems: List<String>){
        items = recyclerViewItems
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoOptionViewHolder {
        return VideoOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_video_option, parent, false)
        )
    }

    override fun onBindViewHolder(holder: VideoOptionViewHolder, position: Int) {
        holder.bind(items[holder.bindingAdapterPosition])
    }


    override fun getItemCount(): Int {
        return items.size
    }

    inner class VideoOptionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private val optionButton: MaterialButton = itemView.findViewById(R.id.btnSelectedVideo)

        fun bind(item: String){
            // The label comes from the ver_con_s format string, filled with the player color and
            // player name derived from this option, then converted with toSpanned.
            optionButton.text = itemView.context.getString(
                R.string.ver_con_s,
                itemView.context.getPlayerColor(item),
                getPlayerName(item),
            ).toSpanned()

            optionButton.setOnClickListener {
                // The callback receives the raw option string, not the name shown on the button.
                clickCallback.invoke(item)
            }

        }

    }
}
