/*
 * Shows a list of cast members in a RecyclerView, each row with a profile photo, a name and a
 * character, and reports taps to the callback given at construction. setCasts replaces the whole
 * list and redraws every row, onCreateViewHolder inflates row views, and onBindViewHolder hands
 * each position's member to the holder's bind.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.CastMember
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

class CastAdapter(private val callbackShowCast: (CastMember) -> Unit) :
    RecyclerView.Adapter<CastAdapter.CastViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setCasts is first called.
     */
    private var casts: List<CastMember> = emptyList()

    override fun onBindViewHolder(holder: CastViewHolder, position: Int) {
        holder.bind(this.casts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cast, parent, false)
        return CastViewHolder(view)
    }

    fun setCasts(recyclerViewItems: List<CastMember>) {
        this.casts = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return casts.size
    }

    inner class CastViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val profileImage: ImageView = itemView.findViewById(R.id.imgCast)
        private val nameView: TextView = itemView.findViewById(R.id.tvCastName)
        private val characterView: TextView = itemView.findViewById(R.id.tvCharacter)

        private fun onItemClick(adapter: CastAdapter, item: CastMember, view: View) = adapter.callbackShowCast.invoke(item)

        fun bind(item: CastMember) {
            // The photo address is a fixed base image URL with the member's profilePath appended.
            this.profileImage.loadImage("https://www.themoviedb.org/t/p/w138_and_h175_face/${item.profilePath}")
            this.nameView.text = item.name
            this.characterView.text = item.character
            // Set again on every bind because holders are reused for other positions, so the
            // lambda must capture the item being shown now.
            itemView.setOnClickListener { onItemClick(this@CastAdapter, item, it) }
        }
    }

}
