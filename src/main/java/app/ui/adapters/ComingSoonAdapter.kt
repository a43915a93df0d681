/*
 * Shows a RecyclerView list that mixes upcoming-release rows with banner ads, both held in one
 * untyped list. Position parity alone picks the view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either fills a release row or moves a stored AdView into
 * the row's container. The caller supplies the list through setItems and must lay it out so the
 * kind of object at each position matches its parity.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ComingSoon
import com.google.android.gms.ads.AdView
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView
import com.drabenor.apps.pelisvideosplus.utilities.formatDate
import com.drabenor.apps.pelisvideosplus.utilities.loadImage

class ComingSoonAdapter(
    private val adsDisabled: Boolean,
    private val clickCallback: (ComingSoon) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds ComingSoon models and AdView objects side by side; with ads on, each even index must
     * be an AdView or the cast in onBindViewHolder throws, for example index 0 ad, 1 release, 2
     * ad, 3 release.
     */
    private var items: List<Any> = ArrayList()

    fun setItems(recyclerViewItems: List<Any>) {
        items = recyclerViewItems
        notifyDataSetChanged()
    }

    // Even positions hold banner ads unless ads are disabled
    override fun getItemViewType(position: Int): Int {
        return if (position % 2 == 0 && !adsDisabled)
            VIEW_TYPE_AD
        else
            VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_ITEM -> {
                val viewHolder = holder as ComingSoonViewHolder
                val model = items[position]
                // With ads disabled, even positions also land here; any object that is not a
                // ComingSoon is skipped without touching the row's views.
                if (model is ComingSoon) {
                    viewHolder.title.text = model.title
                    viewHolder.overview.text = model.overview
                    // The quoted 'de' parts of the pattern are printed literally between the day,
                    // month name and year, after the fixed label.
                    viewHolder.genre.text = "Estreno ● ${model.releaseDate.formatDate("dd 'de' MMMM 'de' yyyy")}"
                    viewHolder.typeContent.text = model.typeContent
                    viewHolder.cover.loadImage(model.cover)
                    // Only the cover reacts to taps; the rest of the row gets no listener here.
                    viewHolder.cover.setOnClickListener { clickCallback(model) }
                }
            }
            VIEW_TYPE_AD -> {
                val ad = items[position] as AdView
                val viewHolder = holder as AdViewHolder
                val adCardView = viewHolder.layout
                // Clears a view left from an earlier binding of this recycled container, so one
                // row never shows two ads.
                if (adCardView.childCount > 0) {
                    adCardView.removeAllViews()
                }
                // A View can have only one parent, so the ad is detached from wherever it was last
                // shown; addView would otherwise throw.
                if (ad.parent != null) {
                    val viewGroup = ad.parent as ViewGroup
                    viewGroup.removeView(ad)
                }
                adCardView.addView(ad)
                // The cast relies on the params the RelativeLayout gave the ad when it was added;
                // CENTER_HORIZONTAL then centers the banner in the container.
                val adLayoutParams = ad.layoutParams as RelativeLayout.LayoutParams
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                ad.layoutParams = adLayoutParams
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            VIEW_TYPE_AD -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.banner_ad_container, viewGroup, false)
                AdViewHolder(view)
            }
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_coming_soon, viewGroup, false)
                ComingSoonViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.banner_ad_container, viewGroup, false)
                AdViewHolder(view)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ComingSoonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txt_title)
        val typeContent: TextView = itemView.findViewById(R.id.tv_typecontent)
        val overview: TextView = itemView.findViewById(R.id.tvSyp)
        val cover: RoundedImageView = itemView.findViewById(R.id.imgCover)
        val genre: TextView = itemView.findViewById(R.id.tvG)
    }

    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: RelativeLayout = itemView.findViewById(R.id.ad_card_view)
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_AD = 1
    }

}
