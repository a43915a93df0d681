/*
 * Photo-only cast list: each row shows just the member's profile image, and a tap passes that
 * CastMember to callbackShowCast. setCasts replaces the list and redraws every row, and
 * onBindViewHolder hands each position's member to the holder's bind.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.CastMember
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

class SimpleCastAdapter(private val callbackShowCast: (CastMember) -> Unit) :
    RecyclerView.Adapter<SimpleCastAdapter.SimpleCastViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setCasts is called.
     */
    private var casts: List<CastMember> = emptyList()

    override fun onBindViewHolder(holder: SimpleCastViewHolder, position: Int) {
        holder.bind(this.casts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleCastViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_cast, parent, false)
        return SimpleCastViewHolder(view)
    }


    fun setCasts(recyclerViewItems: List<CastMember>) {
        this.casts = recyclerViewItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return casts.size
    }

    inner class SimpleCastViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val castImage: ImageView = itemView.findViewById(R.id.imgCast)

        private fun onItemClick(adapter: SimpleCastAdapter, item: CastMember, view: View) = adapter.callbackShowCast.invoke(item)

        fun bind(item: CastMember) {
            // The image address is a fixed base URL followed by the member's profilePath.
            this.castImage.loadImage("https://www.themoviedb.org/t/p/w138_and_h175_face/${item.profilePath}")
            // Reset on every bind so a reused holder reports the member it now shows.
            itemView.setOnClickListener { onItemClick(this@SimpleCastAdapter, item, it) }
        }
    }

}
