/*
 * Shows a ranked list built from plain maps. Each row has a title, a Glide-loaded cover, a like
 * count, a numbered position and an optional vote checkbox. setItems replaces the maps and
 * redraws. onBindViewHolder reads "id", "s", "t", "p", "tr", "puedoVotar" and "enableBtnVote" from
 * each map. A vote tap calls clickCallback with the count, the id and the "t" text, and a row tap
 * passes the "tr" value to showTrailerCallback.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drabenor.apps.pelisvideosplus.R
import java.util.Locale

class RankingAdapter(
    private val showTrailerCallback: (String) -> Unit,
    private val clickCallback: (Int, String, String) -> Unit
) : RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {

    private var items: List<Map<String, Any>> = mutableListOf()

    fun setItems(list: List<Map<String, Any>>) {
        this.items = list
        notifyDataSetChanged()
    }

    inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var likesView: TextView = itemView.findViewById(R.id.tvTotalLikes)
        var titleView: TextView = itemView.findViewById(R.id.tvTitle)
        var positionView: TextView = itemView.findViewById(R.id.tvPosi)
        var voteLabel: TextView = itemView.findViewById(R.id.lbVotar)
        var voteCheckBox: CheckBox = itemView.findViewById(R.id.btnLike)
        var coverView: ImageView = itemView.findViewById(R.id.imgCover)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ranking_content, parent, false)
        return RankingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        val item = items[position]
        val id = item["id"].toString()
        // Converts the value's text form to Int. A missing key gives the text "null", which makes
        // toInt throw NumberFormatException, as does any text that is not an integer.
        val s = item["s"].toString().toInt()
        // Both flags must be present Booleans, or the cast throws. puedoVotar is a var because the
        // vote listener below changes it.
        var puedoVotar = item["puedoVotar"] as Boolean
        val enableBtnVote = item["enableBtnVote"] as Boolean

        holder.titleView.text = item["t"].toString()
        // Positions count down from the list size: with 10 items, position 0 is labelled 10 and
        // position 9 is labelled 1.
        val posi = itemCount - position
        holder.positionView.text = String.format(Locale.getDefault(), "%d", posi)

        // Top-four styling also needs a positive count, so a row labelled 3 with s of 0 gets the
        // grey look.
        if (posi <= 4 && s > 0) { // si está entre los 4 primeros
            holder.positionView.backgroundTintList = ContextCompat.getColorStateList(holder.positionView.context, R.color.black_222)
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(holder.positionView.context, R.drawable.ic_star_yellow_500_24dp),
                null,
                null,
                null
            )
        } else {
            // Resets the tint and removes the star, so a recycled holder does not keep the
            // top-four look.
            holder.positionView.backgroundTintList = ContextCompat.getColorStateList(holder.positionView.context, R.color.grey_808080)
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        // s fills the format argument of a_s_personas_les_gusta.
        holder.likesView.text = holder.likesView.context.getString(R.string.a_s_personas_les_gusta, s)

        // The app icon shows while the "p" image loads.
        Glide.with(holder.coverView.context).load(item["p"].toString()).placeholder(R.drawable.ic_app).into(holder.coverView)

        if (enableBtnVote) {
            holder.voteCheckBox.visibility = View.VISIBLE
            holder.voteLabel.visibility = View.VISIBLE

            // A row that cannot vote shows a checked, disabled box.
            if (puedoVotar) {
                holder.voteCheckBox.isEnabled = true
                holder.voteCheckBox.isChecked = false
            } else {
                holder.voteCheckBox.isEnabled = false
                holder.voteCheckBox.isChecked = true
            }

            // The puedoVotar check makes the callback fire at most once per binding: the first tap
            // clears the captured flag and locks the box. The flag lives only in this closure, so
            // the map keeps its value and a later rebind reads it again.
            holder.voteCheckBox.setOnClickListener {
                if (puedoVotar) {
                    puedoVotar = false
                    holder.voteCheckBox.isEnabled = false
                    holder.voteCheckBox.isClickable = false
                    holder.voteCheckBox.isChecked = true
                    clickCallback.invoke(s, id, item["t"].toString())
                }
            }
        } else {
            // GONE removes the vote controls from layout on rows where voting is off.
            holder.voteCheckBox.visibility = View.GONE
            holder.voteLabel.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            showTrailerCallback.invoke(item["tr"].toString())
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
