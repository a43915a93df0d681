/*
 * Shows one MaterialButton per SeasonModel, labelled with the season number and tinted colorAccent
 * when its isSelected flag is set, colorPrimary otherwise. A tap only passes the item to callback.
 * The highlight moves only when the caller then calls selectSeason, which clears the flag at
 * selectedIndex, sets it at the new index and redraws. setSeasons keeps the caller's list object,
 * so these flag changes are visible in that list too.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.drabenor.apps.pelisvideosplus.R
import app.model2.SeasonModel

class SeasonAdapter(private val callback: (SeasonModel) -> Unit) :
    RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {
    private var seasons: MutableList<SeasonModel> = mutableListOf()
    /**
     * Index 0 counts as selected until selectSeason runs, whatever flags the list carries.
     * setSeasons resets it to 0.
     */
    private var selectedIndex = 0

    /**
     * Both indexes must be in range, and on an empty list seasons[selectedIndex] throws
     * IndexOutOfBoundsException. For example, with selectedIndex 0, selectSeason(2) clears item 0,
     * flags item 2 and stores 2. Selecting the current index clears the flag and then sets it
     * again, so that item stays selected.
     */
    private fun updateSelection(index: Int) {
        val newSelectedItem = seasons[index]
        val currentSelectedItem = seasons[selectedIndex]
        currentSelectedItem.isSelected = false
        seasons[selectedIndex] = currentSelectedItem
        newSelectedItem.isSelected = true
        seasons[index] = newSelectedItem
        selectedIndex = index
        // Every button is rebound, because tints are read from each item's flag and not from
        // selectedIndex.
        notifyDataSetChanged()
    }

    fun setSeasons(recyclerViewItems: MutableList<SeasonModel>) {
        seasons = recyclerViewItems
        // Flags in the new list are not touched, so any item already flagged shows highlighted,
        // and only the flag at index 0 gets cleared on the next selection.
        selectedIndex = 0
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        holder.bind(seasons[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_season, parent, false)
        return SeasonViewHolder(view)
    }

    fun selectSeason(pos: Int) {
        updateSelection(pos)
    }

    override fun getItemCount(): Int {
        return seasons.size
    }

    inner class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val seasonButton: MaterialButton = itemView.findViewById(R.id.btnSelectSeason)
        fun bind(item: SeasonModel) {
            with(seasonButton) {
                text = item.season.toString()
                val backgroundColorRes = if (item.isSelected) {
                    R.color.colorAccent
                } else {
                    R.color.colorPrimary
                }
                backgroundTintList = ContextCompat.getColorStateList(context, backgroundColorRes)
            }

            // The listener is reset on every bind, so a recycled button reports the season it now
            // shows.
            seasonButton.setOnClickListener {
                callback(item)
            }
        }
    }
}
