/*
 * Lists server strings as tappable rows. setServers stores the list and redraws everything, bind
 * turns each string into a label and an icon chosen by substring markers, and a tap reports the
 * row's position to clickCallback so the caller can look up the server in its own copy of the
 * list.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.utilities.getPlayerName

/**for this we're not implementing DifCallback, we just
 * set the content to the list*/
class ServerListAdapter(private val clickCallback: (Int) -> Unit) :
    RecyclerView.Adapter<ServerListAdapter.ServerViewHolder>() {

    private var serverNames: List<String> = emptyList()

    /**
     * The new list replaces the old one wholesale, and from then on the positions passed to
     * clickCallback refer to this list.
     */
    fun setServers(recyclerViewItems: List<String>) {
        serverNames = recyclerViewItems
        notifyDataSetChanged()

    }

    inner class ServerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.tvTitleServer)
        private val serverImage: ImageView = itemView.findViewById(R.id.imgServer)


        fun bind(item: String) {
            var sentence: String
            // The first check wins: a string holding both "kplayervidurl" and "fembedvidurl" is
            // labelled "Ver con ..." with the star icon, not the cast icon.
            if (item.contains("cuevana3vidurl") || item.contains("kplayervidurl")) {
                sentence = "Ver con ${getPlayerName(item)} \uD83E\uDD29\uD83E\uDD73"
                serverImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        serverImage.context,
                        R.drawable.star_face
                    )
                )
            } else {
                sentence = "Opción - ${getPlayerName(item)} \uD83D\uDE00"
                // Among the remaining servers, only these three markers get the cast icon; the rest
                // show no icon.
                if (item.contains("streamtapevidurl") || item.contains("streamlarevidurl") || item.contains(
                        "fembedvidurl"
                    )
                ) {
                    serverImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            serverImage.context,
                            R.drawable.cast_variant
                        )
                    )
                } else {
                    // Clearing the drawable matters because holders are recycled; without it a row
                    // could keep the icon of a server bound earlier.
                    serverImage.setImageDrawable(null)
                }
            }
            titleView.text = sentence
            itemView.setOnClickListener {
                onServerClick(this)
            }


        }

        private fun onServerClick(serverViewHolder: ServerViewHolder) {

            // adapterPosition is the row's current index in serverNames, and is
            // RecyclerView.NO_POSITION (-1) if the row is being removed or the data was just reset
            // and not yet laid out.
            clickCallback.invoke(serverViewHolder.adapterPosition)
        }

    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        holder.bind(serverNames[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_server, parent, false)
        return ServerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return serverNames.size
    }
}
